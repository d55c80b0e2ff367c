/*
 * Client calls for the listen-to-TV and listen-to-radio screens. Each method fills a parameter map
 * through an HttpMap.Action callback, joins a fixed path onto HttpClentLinkNet.BaseAddr and posts
 * it with the YRequest singleton, passing the bean class that matches the callback's type. No
 * state is kept between calls, so the three methods can run in any order; the two list calls send
 * providerCode and the detail call does not.
 */
package com.calvetia.reducefat.Api.listen;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.brinonor.library.helper.user.TVDemandBean;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

/**
 * 听电视、听广播接口
 */
public class ListenApi {

    /**
     * 听广播：广播资源分组列表
     */
    public void getAirResourceList(Context context, CallBack<ListenRadioBean> callBack) {
        // Values read inside the anonymous addParams must be final or effectively final, which is
        // why the parameters of the other methods are declared final.
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("providerCode", HttpClentLinkNet.providerCode);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/television/getAirResourceList";
        YRequest.getInstance().post(context, url, ListenRadioBean.class, params, callBack);
    }

    /**
     * 听电视：按类型获取电视资源列表
     */
    public void getTVResourceList(Context context, final String type, CallBack<TVResourceBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("type", type);
                map.put("providerCode", HttpClentLinkNet.providerCode);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/television/getTVResourceList";
        YRequest.getInstance().post(context, url, TVResourceBean.class, params, callBack);
    }

    /**
     * 电视点播详情
     */
    public void getTVDemandDetail(Context context, final String resourceId, final int pageIndex, CallBack<TVDemandBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("resourceId", resourceId);
                // The map holds only strings, so the page number is converted; pageIndex 2 is sent
                // as "2".
                map.put("pageIndex", String.valueOf(pageIndex));
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/television/getTVDemandDetail";
        YRequest.getInstance().post(context, url, TVDemandBean.class, params, callBack);
    }
}
