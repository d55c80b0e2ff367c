/*
 * Reply of createGiftOrder, holding the order number and the rewardAlipayTradeId that sendGift
 * takes as its third argument.
 */
package com.calvetia.reducefat.Api.gift;

import com.hzlh.sdk.net.BaseBean;

public class GiftOrderBean extends BaseBean {
    private String alipayOrderNo;
    /**
     * sendGift encrypts this id itself, so it is kept here as received.
     */
    private String rewardAlipayTradeId;

    public String getAlipayOrderNo() {
        return alipayOrderNo;
    }

    public void setAlipayOrderNo(String alipayOrderNo) {
        this.alipayOrderNo = alipayOrderNo;
    }

    public String getRewardAlipayTradeId() {
        return rewardAlipayTradeId;
    }

    public void setRewardAlipayTradeId(String rewardAlipayTradeId) {
        this.rewardAlipayTradeId = rewardAlipayTradeId;
    }
}
