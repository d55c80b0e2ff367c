/*
 * Sends three GET requests about categories, each through YRequest's shared instance with a bean
 * class for the reply and the caller's typed CallBack. Unlike AnchorListApi, ids go into the URL
 * path rather than the form map. The two list calls build their map with HttpMap.getMap() and no
 * Action, so they add no parameters here. The class holds no state.
 */
package com.calvetia.reducefat.Api.classify;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

/**
 * 分类接口：分类列表、分类栏目、自定义分类详情
 */
public class ClassificationApi {

    /**
     * 分类列表，des 为显示样式（1 或 2）
     */
    public void getClassification(Context context, CallBack<ClassificationBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap();
        String url = HttpClentLinkNet.BaseAddr + "/classification/channelType/" + HttpClentLinkNet.providerCode;
        YRequest.getInstance().get(context, url, ClassificationBean.class, params, callBack);
    }

    /**
     * 普通分类下的广告和栏目列表
     */
    public void getoldClassification(Context context, String channelId, CallBack<OldClassificationBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap();
        // channelId is appended as is, so a null becomes the text "null" in the path.
        String url = HttpClentLinkNet.BaseAddr + "/classification/channelColumn/" + channelId + "/" + HttpClentLinkNet.providerCode;
        YRequest.getInstance().get(context, url, OldClassificationBean.class, params, callBack);
    }

    /**
     * 自定义分类详情，格式与首页推荐相同
     */
    public void getClassificationDetail(Context context, String channelId, String providerCode, final String userId, CallBack<RecommendBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
            }
        });
        // This call takes providerCode from the caller, where the other two use
        // HttpClentLinkNet.providerCode, and it reads the reply as RecommendBean.
        String url = HttpClentLinkNet.BaseAddr + "/classification/channelIndex/" + channelId + "/" + providerCode;
        YRequest.getInstance().get(context, url, RecommendBean.class, params, callBack);
    }
}
