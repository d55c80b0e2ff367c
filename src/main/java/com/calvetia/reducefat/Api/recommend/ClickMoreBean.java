/*
 * Holds the "more" list of a home section, reusing RecommendBean.ConBean.DetailListBean so its
 * items have the same fields as section details.
 */
package com.calvetia.reducefat.Api.recommend;

import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 首页分组“更多”列表
 */
public class ClickMoreBean extends BaseBean {
    private List<RecommendBean.ConBean.DetailListBean> con;

    public List<RecommendBean.ConBean.DetailListBean> getCon() {
        return con;
    }

    public void setCon(List<RecommendBean.ConBean.DetailListBean> con) {
        this.con = con;
    }
}
