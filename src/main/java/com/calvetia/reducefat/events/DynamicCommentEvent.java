/*
 * Holds one int type code, set after construction; it defaults to 0 until setType is called.
 */
package com.calvetia.reducefat.events;

/**
 * 动态（主播动态、爆料）评论事件，type 由发送方和订阅方约定。
 */
public class DynamicCommentEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
