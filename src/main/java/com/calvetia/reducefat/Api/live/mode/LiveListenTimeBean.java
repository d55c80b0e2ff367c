/*
 * Carries the single id string returned after a listen-time report, through one getter and setter.
 */
package com.calvetia.reducefat.Api.live.mode;

import com.hzlh.sdk.net.BaseBean;

/**
 * 收听时长上报结果，id 为收听记录id
 */
public class LiveListenTimeBean extends BaseBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
