/*
 * Response model for radio resource groups; it reuses RecommendBean.ConBean as its element type,
 * so any change to that class changes how this list is read.
 */
package com.calvetia.reducefat.Api.listen;

import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.hzlh.sdk.net.BaseBean;
import java.util.List;

/**
 * 听广播：分组列表，格式与首页推荐分组相同
 */
public class ListenRadioBean extends BaseBean {
    private List<RecommendBean.ConBean> con;

    public List<RecommendBean.ConBean> getCon() {
        return con;
    }

    public void setCon(List<RecommendBean.ConBean> con) {
        this.con = con;
    }
}
