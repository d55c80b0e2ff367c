package com.calvetia.reducefat.module.nim.custom;

/**
 * 自定义消息中关注主播（actionType 208）的消息体：被关注的主播和他新的粉丝总数。
 */
public class MsgFollowInfo {
    private String anchorId;
    /**
     * The new fan total as text; the room parses it as an int.
     */
    private String total;

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
