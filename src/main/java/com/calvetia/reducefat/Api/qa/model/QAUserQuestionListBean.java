/*
 * Holds the user's own asked questions as a list of QARecommendBean entries behind one getter and
 * setter.
 */
package com.calvetia.reducefat.Api.qa.model;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 我的提问列表
 */
public class QAUserQuestionListBean extends BaseBean {
    private List<QARecommendBean> con;

    public List<QARecommendBean> getCon() {
        return con;
    }

    public void setCon(List<QARecommendBean> con) {
        this.con = con;
    }
}
