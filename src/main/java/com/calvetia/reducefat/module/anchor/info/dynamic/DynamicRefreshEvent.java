/*
 * A plain event object with one boolean flag, read and set through its getter and setter.
 */
package com.calvetia.reducefat.module.anchor.info.dynamic;

/**
 * 主播动态刷新事件：发布动态成功后发出，主播详情页收到后重新加载动态列表
 */

public class DynamicRefreshEvent {

    /**
     * true 时主播详情页从第一页重新加载动态；默认 false
     */
    private boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
