/*
 * A single-field message body holding the column title string, with a getter and setter.
 */
package com.calvetia.reducefat.module.nim.custom;

/**
 * 自定义消息中栏目直播标题（dataType 8）的消息体。
 */
public class MsgColumnLiveInfo {
    private String columnTitle;

    public String getColumnTitle() {
        return columnTitle;
    }

    public void setColumnTitle(String columnTitle) {
        this.columnTitle = columnTitle;
    }
}
