/*
 * Carries the reply to the background image upload, adding a single string con to BaseBean.
 */
package com.calvetia.reducefat.Api.anchor.bean;

import com.hzlh.sdk.net.BaseBean;

/**
 * 更换主播背景图结果，con 为新背景图地址
 */
public class AnchorBgBean extends BaseBean {
    private String con;

    public String getCon() {
        return con;
    }

    public void setCon(String con) {
        this.con = con;
    }
}
