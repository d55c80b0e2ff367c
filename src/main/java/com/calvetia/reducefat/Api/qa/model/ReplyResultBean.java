/*
 * Returns the result of asking or answering: the question id plus a payment order number, both as
 * strings.
 */
package com.calvetia.reducefat.Api.qa.model;

import com.hzlh.sdk.net.BaseBean;

/**
 * 提问、回答结果：问题id 和支付单号
 */
public class ReplyResultBean extends BaseBean {
    private String id;
    private String alipayOrderNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlipayOrderNo() {
        return alipayOrderNo;
    }

    public void setAlipayOrderNo(String alipayOrderNo) {
        this.alipayOrderNo = alipayOrderNo;
    }
}
