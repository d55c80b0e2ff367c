/*
 * An event posted without calling setType carries type 0.
 */
package com.calvetia.reducefat.components.brokenews;

/**
 * 爆料列表刷新事件：发布成功后发出，type 0 时爆料列表重新加载。
 */
public class BrokeNewsRefreshEvent {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
