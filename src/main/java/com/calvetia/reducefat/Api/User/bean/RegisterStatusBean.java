/*
 * Registration status reply; the status arrives as the int field object alongside BaseBean's
 * fields.
 */
package com.calvetia.reducefat.Api.User.bean;

import com.hzlh.sdk.net.BaseBean;

/**
 * 用户注册状态
 */

public class RegisterStatusBean extends BaseBean {
    private int object;

    public int getObject() {
        return object;
    }

    public void setObject(int object) {
        this.object = object;
    }
}
