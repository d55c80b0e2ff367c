/*
 * Bundles the three inputs that sendGift reads: the gift, the sender and target details, and the
 * anchor. sendGift dereferences all three, so each setter must be called first.
 */
package com.calvetia.reducefat.Api.gift;

public class ReqGiftSend {
    private GiftBean giftInfo;
    private ReqGiftBean reqGiftBean;
    private ReqGiftAnchorBean anchorBean;

    public ReqGiftAnchorBean getAnchorBean() {
        return anchorBean;
    }

    public void setAnchorBean(ReqGiftAnchorBean anchorBean) {
        this.anchorBean = anchorBean;
    }

    public ReqGiftBean getReqGiftBean() {
        return reqGiftBean;
    }

    public void setReqGiftBean(ReqGiftBean reqGiftBean) {
        this.reqGiftBean = reqGiftBean;
    }

    public void setGiftInfo(GiftBean giftInfo) {
        this.giftInfo = giftInfo;
    }

    public GiftBean getGiftInfo() {
        return giftInfo;
    }
}
