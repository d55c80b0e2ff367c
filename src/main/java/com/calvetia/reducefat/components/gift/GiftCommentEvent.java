/*
 * Holds one int type code, set after construction; it defaults to 0, the refresh-from-start case.
 */
package com.calvetia.reducefat.components.gift;

/**
 * 打赏评论列表的事件：type 0 从头刷新，1 继续加载，2 一次加载结束。
 */
public class GiftCommentEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
