/*
 * Holds one int result code; it defaults to 0, which means success unless setType(1) is called.
 */
package com.calvetia.reducefat.events;

/**
 * 话题/投票发布结果：type 0 发布成功，1 发布失败。
 */
public class TopicPublishEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
