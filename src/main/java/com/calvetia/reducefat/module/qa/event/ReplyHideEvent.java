/*
 * Holds a single boolean, written with setContentEmpty and read with isContentEmpty; it is false
 * until set.
 */
package com.calvetia.reducefat.module.qa.event;

/**
 * 功能：回复框隐藏事件
 */

public class ReplyHideEvent {
    private boolean isContentEmpty;// 文本框中的文字是否清空
    public boolean isContentEmpty() {
        return isContentEmpty;
    }

    public void setContentEmpty(boolean contentEmpty) {
        isContentEmpty = contentEmpty;
    }
}
