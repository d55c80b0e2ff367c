package com.calvetia.reducefat.Api.User.activity;

import com.hzlh.sdk.net.BaseBean;

/**
 * 我的活动列表，count 为新活动数
 */
public class MyActivityListBean extends BaseBean {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
