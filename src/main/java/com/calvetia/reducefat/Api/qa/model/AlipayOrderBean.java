/*
 * Holds an Alipay order number and an id on top of the fields inherited from BaseBean. Each value
 * is read and set through a plain accessor.
 */
package com.calvetia.reducefat.Api.qa.model;

import com.hzlh.sdk.net.BaseBean;

public class AlipayOrderBean extends BaseBean {

    private String alipayOrderNo;
    private String id;

    public String getAlipayOrderNo() {
        return alipayOrderNo;
    }

    public void setAlipayOrderNo(String alipayOrderNo) {
        this.alipayOrderNo = alipayOrderNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
