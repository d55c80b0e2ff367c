/*
 * Mutable event payload with an int type and a String tag, both set after construction; tag stays
 * null until set, so a subscriber comparing tags must allow null.
 */
package com.calvetia.reducefat.events;

/**
 * 评论刷新事件。
 * type: 0 发表了评论（重新加载评论列表），1、2 由各页面自行约定。
 * tag: 发送方的标记，订阅方据此跳过自己发出的事件。
 */
public class CommentRefreshEvent {
    private int type;
    private String tag;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
