/*
 * Reply of getRewardSwitch: a switchStatus string plus icon and other strings for rewards and red
 * gift bags, all kept as received.
 */
package com.calvetia.reducefat.Api.gift;

import com.hzlh.sdk.net.BaseBean;

public class RewardSwitchBean extends BaseBean {
    private String switchStatus;
    /**
     * The fields getRedGiftBag and getRedGiftBagIcon start with get, so their accessors are
     * getGetRedGiftBag and getGetRedGiftBagIcon.
     */
    private String getRedGiftBag;
    private String redGiftBagIcon;
    private String rewardIcon;
    private String getRedGiftBagIcon;

    public String getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(String switchStatus) {
        this.switchStatus = switchStatus;
    }

    public String getGetRedGiftBag() {
        return getRedGiftBag;
    }

    public void setGetRedGiftBag(String getRedGiftBag) {
        this.getRedGiftBag = getRedGiftBag;
    }

    /**
     * This accessor returns redGiftBagIcon, not the field named getRedGiftBagIcon; the two hold
     * separate values.
     */
    public String getRedGiftBagIcon() {
        return redGiftBagIcon;
    }

    public void setRedGiftBagIcon(String redGiftBagIcon) {
        this.redGiftBagIcon = redGiftBagIcon;
    }

    public String getRewardIcon() {
        return rewardIcon;
    }

    public void setRewardIcon(String rewardIcon) {
        this.rewardIcon = rewardIcon;
    }

    public String getGetRedGiftBagIcon() {
        return getRedGiftBagIcon;
    }

    public void setGetRedGiftBagIcon(String getRedGiftBagIcon) {
        this.getRedGiftBagIcon = getRedGiftBagIcon;
    }
}
