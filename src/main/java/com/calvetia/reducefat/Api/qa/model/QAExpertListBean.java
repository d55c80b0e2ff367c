/*
 * Carries a list of QAExpertBean records under con, beside the BaseBean fields; the nested ConBean
 * declares no members.
 */
package com.calvetia.reducefat.Api.qa.model;

import com.hzlh.sdk.net.BaseBean;

import java.util.List;

public class QAExpertListBean extends BaseBean {

    private List<QAExpertBean> con;

    public List<QAExpertBean> getCon() {
        return con;
    }

    public void setCon(List<QAExpertBean> con) {
        this.con = con;
    }

    public static class ConBean {
    }
}
