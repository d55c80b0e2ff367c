/*
 * Holds the detail response: a BaseBean plus one BrokeNewsBean in object, whose setter is named
 * setCon.
 */
package com.calvetia.reducefat.Api.brokenews;

import com.hzlh.sdk.net.BaseBean;

public class BrokeNewsDetailBean extends BaseBean {
    private BrokeNewsBean object;

    public BrokeNewsBean getObject() {
        return object;
    }

    public void setCon(BrokeNewsBean object) {
        this.object = object;
    }
}
