/*
 * Holds the questions the user watched as a list of entries.
 */
package com.calvetia.reducefat.Api.qa.model;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 我围观的问题列表
 */
public class QAUserWatchListBean extends BaseBean {
    private List<ConBean> con;

    public List<ConBean> getCon() {
        return con;
    }

    public void setCon(List<ConBean> con) {
        this.con = con;
    }

    /**
     * Adds nothing to QARecommendBean, so each entry has exactly its fields.
     */
    public static class ConBean extends QARecommendBean {
    }
}
