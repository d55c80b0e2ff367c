/*
 * Holds the question-and-answer home list as a list of QARecommendBean entries, with one getter
 * and setter.
 */
package com.calvetia.reducefat.Api.qa.model;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 问答首页列表
 */
public class QARecommendListBean extends BaseBean {
    private List<QARecommendBean> con;

    public List<QARecommendBean> getCon() {
        return con;
    }

    public void setCon(List<QARecommendBean> con) {
        this.con = con;
    }
}
