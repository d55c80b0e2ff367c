/*
 * Sends all three video requests the same way: build a parameter map through HttpMap.getMap,
 * append an endpoint path to HttpClentLinkNet.BaseAddr, and post through the YRequest singleton
 * with the expected response bean class and the caller's CallBack. Nothing is returned, so results
 * arrive only through that callback, and no parameter is checked for null or empty before sending.
 */
package com.calvetia.reducefat.Api.video;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.calvetia.reducefat.Api.video.bean.VideoBannerBean;
import com.calvetia.reducefat.Api.video.bean.VideoHomeListBean;
import com.calvetia.reducefat.Api.video.bean.VideoListBean;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

/**
 * 微视频接口实现
 */
public class VideoApi implements VideoDao {

    /**
     * 视频首页轮播图
     */
    @Override
    public void getVideoBannerList(Context context, final String userId, CallBack callBack) {
        // The anonymous HttpMap.Action reads userId from the enclosing method, which is why that
        // parameter is declared final.
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/video/bannerList";
        // Passing VideoBannerBean.class tells YRequest which bean type the response is meant to
        // become.
        YRequest.getInstance().post(context, url, VideoBannerBean.class, params, callBack);
    }

    /**
     * 视频列表
     *
     * @param type    类型
     * @param id      视频或直播id
     * @param plateId 板块id
     */
    @Override
    public void getVideoList(Context context, final String type, final String id, final String plateId, CallBack callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // These strings are the request's parameter names, so renaming the Java parameters
                // must not change them.
                map.put("type", type);
                map.put("id", id);
                map.put("plateId", plateId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/video/videoList";
        YRequest.getInstance().post(context, url, VideoListBean.class, params, callBack);
    }

    /**
     * 视频首页列表
     *
     * @param sort 分页游标，"0" 为第一页
     */
    @Override
    public void getVideoHomeList(Context context, final String sort, CallBack callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("sort", sort);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/video/homeList";
        YRequest.getInstance().post(context, url, VideoHomeListBean.class, params, callBack);
    }
}
