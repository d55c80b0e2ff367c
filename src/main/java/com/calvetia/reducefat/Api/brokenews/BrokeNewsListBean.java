/*
 * Holds the list response: a BaseBean plus con, a list of BrokeNewsBean posts that is null until
 * set.
 */
package com.calvetia.reducefat.Api.brokenews;

import com.hzlh.sdk.net.BaseBean;

import java.util.List;

public class BrokeNewsListBean extends BaseBean{
    private List<BrokeNewsBean> con;

    public List<BrokeNewsBean> getCon() {
        return con;
    }

    public void setCon(List<BrokeNewsBean> con) {
        this.con = con;
    }
}
