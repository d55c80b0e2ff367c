/*
 * Reply bean for both FlowerApi calls; object is an int that reads 0 until set.
 */
package com.calvetia.reducefat.Api.flower;

import com.hzlh.sdk.net.BaseBean;

/**
 * 献花结果，object 为最新的献花总数
 */
public class FlowerBean extends BaseBean {
    private int object;

    public int getObject() {
        return object;
    }

    public void setObject(int object) {
        this.object = object;
    }
}
