/*
 * Wraps the anchor dynamic endpoints for delete, fetch one, and create. Each method fills a String
 * map through HttpMap.getMap, appends a path under /anchorDynamic to HttpClentLinkNet.BaseAddr,
 * and posts it through YRequest.getInstance().post, reporting to the caller's CallBack. The class
 * keeps no state. Only getAnchorDynamicInfo parses a typed body (DynamicInfoBean); delete and
 * create return just BaseBean.
 */
package com.calvetia.reducefat.Api.dynamic;

import android.content.Context;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.calvetia.reducefat.Api.dynamic.bean.DynamicInfoBean;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

/**
 * 主播动态接口：发布、删除、详情
 */
public class DynamicApi {

    /**
     * 删除主播动态
     */
    public void delAnchorDynamic(Context context, final String id, final String anchorId, CallBack<BaseBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("id", id);
                map.put("anchorId", anchorId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/anchorDynamic/delete";
        // Nothing local is updated on success, so callers remove the deleted dynamic from their
        // own lists.
        YRequest.getInstance().post(context, url, BaseBean.class, params, callBack);
    }

    /**
     * 动态详情
     */
    public void getAnchorDynamicInfo(Context context, final String id, final String userId, CallBack<DynamicInfoBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("id", id);
                // userId goes with the detail request, and the DynamicBean that comes back carries
                // an isPraise flag.
                map.put("userId", userId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/anchorDynamic/detail";
        YRequest.getInstance().post(context, url, DynamicInfoBean.class, params, callBack);
    }

    /**
     * 发布动态
     *
     * @param cover   链接封面图（链接动态）
     * @param imgList 图片，逗号分隔（图文动态）
     * @param type    0:图文 1:链接
     */
    public void createDynamic(Context context, final String anchorId, final String content, final String cover, final String imgList,
                              final String linkUrl, final String title, final String type, CallBack<BaseBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // All seven keys are always put, whatever the type. An image-text post still sends
                // cover, linkUrl and title with whatever the caller passes, and a link post still
                // sends imgList.
                map.put("anchorId", anchorId);
                map.put("content", content);
                map.put("cover", cover);
                // imgList goes out as one comma-separated String, while DynamicInfoBean returns
                // images as a List<ImgListBean>.
                map.put("imgList", imgList);
                map.put("linkUrl", linkUrl);
                map.put("title", title);
                map.put("type", type);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/anchorDynamic/create";
        YRequest.getInstance().post(context, url, BaseBean.class, params, callBack);
    }
}
