/*
 * Holds a single flag that defaults to false, so a new event asks for no reload until
 * setRefresh(true).
 */
package com.calvetia.reducefat.events;

/**
 * 刷新事件：refresh 为 true 时订阅方重新加载数据。
 */
public class RefreshEvent {
    private boolean refresh;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
