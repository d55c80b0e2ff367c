/*
 * Holds the reply to getForbidState in UserApi. It adds an int ifgag flag to the fields BaseBean
 * already has.
 */
package com.calvetia.reducefat.Api.User;

import com.hzlh.sdk.net.BaseBean;

/**
 * 禁言状态，ifgag 为 1 时禁言，des 为提示语
 */
public class ForbidBean extends BaseBean {
    private int ifgag;

    public int getIfgag() {
        return ifgag;
    }

    public void setIfgag(int ifgag) {
        this.ifgag = ifgag;
    }
}
