/*
 * Fetches the hot-search list with a GET and runs keyword searches with a POST, both against
 * HttpClentLinkNet.BaseAddr and both delivering a HotSearchBean to the CallBack.
 */
package com.calvetia.reducefat.Api.search;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

public class SearchApi implements SearchDao {
    @Override
    public void getHotSearch(Context context, CallBack callBack) {
        // The no-argument getMap adds no request-specific fields, and unlike RedpaperApi no
        // sysCode is put here.
        HashMap<String, String> mapParams = HttpMap.getMap();
        YRequest.getInstance().get(context,
                HttpClentLinkNet.BaseAddr + "/television/getHotSearchList",
                HotSearchBean.class, mapParams, callBack);
    }

    @Override
    public void getSearchResult(Context context, final String keyWord, final int resourceType, CallBack callBack) {
        HashMap<String, String> mapParams = HttpMap
                .getMap(new HttpMap.Action() {
                    @Override
                    public void addParams(HashMap<String, String> mapProperty) {
                        mapProperty.put("keyWord", keyWord);
                        // The int resourceType is sent as its decimal string, so 2 becomes "2".
                        mapProperty.put("resourceType", String.valueOf(resourceType));
                    }
                });
        // Search results reuse HotSearchBean as the response type.
        YRequest.getInstance().post(context,
                HttpClentLinkNet.BaseAddr + "/television/getSearchResourceListByParam",
                HotSearchBean.class, mapParams, callBack);
    }
}
