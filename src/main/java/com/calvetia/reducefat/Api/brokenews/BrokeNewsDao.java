/*
 * Declares the post requests that BrokeNewsApi implements: the full list, a user's own list with
 * an isAnchorPerson string, publishing with author, content, logo and title, one post's detail,
 * and deletion by id. Lists are typed as BrokeNewsListBean, the detail as BrokeNewsDetailBean, and
 * publish and delete as BaseBean.
 */
package com.calvetia.reducefat.Api.brokenews;

import android.content.Context;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;

public interface BrokeNewsDao {

    /**
     * 获取爆料列表
     * */
    void getBrokeNewsList(Context context, String fId, String userId,CallBack<BrokeNewsListBean> callBack);

    /**
     * 获取自己的爆料列表
     * */
    void getMyBrokeNewsList(Context context, String fId, String userId,String isAnchorPerson,CallBack<BrokeNewsListBean> callBack);

    /**
     * 发布爆料信息
     * */
    void publishBrokeNews(Context context, String brokeAutherId, String brokeContent, String brokeLogo, String brokeTitle, String isAnchorperson, CallBack<BaseBean> callBack);

    /**
     * 获取爆料详情
     * */
    void getBrokeNewsDetail(Context context, String brokeId, String userId,CallBack<BrokeNewsDetailBean> callBack);

    /**
     * 删除爆料
     * */
    void deleteBrokeNews(Context context, String brokeId, CallBack<BaseBean> callBack);
}
