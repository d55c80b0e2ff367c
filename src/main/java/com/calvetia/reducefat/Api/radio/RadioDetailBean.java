/*
 * Detail response that reuses RecommendBean's nested types. bannerList holds BannerListBean
 * entries and cons holds ConBean entries, and both lists stay null until set.
 */
package com.calvetia.reducefat.Api.radio;

import com.hzlh.sdk.net.BaseBean;
import com.calvetia.reducefat.Api.recommend.RecommendBean;

import java.util.List;

public class RadioDetailBean extends BaseBean {

    private List<RecommendBean.BannerListBean> bannerList;
    private List<RecommendBean.ConBean> cons;

    public List<RecommendBean.BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<RecommendBean.BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<RecommendBean.ConBean> getCons() {
        return cons;
    }

    public void setCons(List<RecommendBean.ConBean> cons) {
        this.cons = cons;
    }
}
