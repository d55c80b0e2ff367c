/*
 * Plain holder for the id and name of the anchor a gift is aimed at; unlike the reply beans it
 * does not extend BaseBean.
 */
package com.calvetia.reducefat.Api.gift;

/**
 * 打赏的主播
 */
public class ReqGiftAnchorBean {
    private String anchorId;
    private String anchorName;

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }
}
