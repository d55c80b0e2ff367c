/*
 * Holds the new praise total as text, so readers must parse it before using it as a number.
 */
package com.calvetia.reducefat.module.nim.custom;

/**
 * 自定义消息中点赞（actionType 203）的消息体：节目新的点赞总数。
 */
public class MsgPraiseInfo {
    private String total;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
