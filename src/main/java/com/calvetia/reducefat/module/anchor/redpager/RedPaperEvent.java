/*
 * A value object carrying one boolean refresh flag; it stays false until setRefresh is called.
 */
package com.calvetia.reducefat.module.anchor.redpager;

/**
 * 红包模块事件处理
 */

public class RedPaperEvent {

    private boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
