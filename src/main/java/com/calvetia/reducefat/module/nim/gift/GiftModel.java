/*
 * Mutable holder for one gift event; only the count and send time change after construction, when
 * combos merge.
 */
package com.calvetia.reducefat.module.nim.gift;

/**
 * 一次送礼的展示数据。同一用户连续送同一礼物时（giftId 与 sendUserId 相同）连击累加数量。
 */
public class GiftModel {
    private String giftId;
    private String giftName;
    /**
     * A running total that GiftControl and GiftFrameLayout add to in place.
     */
    private int giftCount;
    private String giftPic;
    private String sendUserId;
    private String sendUserName;
    /**
     * Set by the caller at creation and overwritten with the current time on each combo in
     * GiftFrameLayout.addCount.
     */
    private long sendGiftTime;

    public GiftModel(String giftId, String giftName, int giftCount, String giftPic, String sendUserId,
                     String sendUserName, long sendGiftTime) {
        this.giftId = giftId;
        this.giftName = giftName;
        this.giftCount = giftCount;
        this.giftPic = giftPic;
        this.sendUserId = sendUserId;
        this.sendUserName = sendUserName;
        this.sendGiftTime = sendGiftTime;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public long getSendGiftTime() {
        return sendGiftTime;
    }

    public void setSendGiftTime(long sendGiftTime) {
        this.sendGiftTime = sendGiftTime;
    }

    /** True when other is the same gift from the same user, so the two add up. */
    public boolean isSameCombo(GiftModel other) {
        // String.valueOf turns a null id into text, so null ids compare without throwing, and a
        // null other is never a combo. Both ids must match: the same gift from another user, or
        // another gift from the same user, goes to its own banner.
        return other != null && String.valueOf(giftId).equals(String.valueOf(other.giftId))
                && String.valueOf(sendUserId).equals(String.valueOf(other.sendUserId));
    }
}
