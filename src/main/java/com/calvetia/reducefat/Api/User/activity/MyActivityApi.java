/*
 * Requests one page of the user's activity list. The int type and pageIndex are turned into text
 * and put with the user id into the parameter map. The map is then posted to /campaign/user/list,
 * and the reply is parsed into MyActivityListBean.
 */
package com.calvetia.reducefat.Api.User.activity;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

public class MyActivityApi implements MyActivityDao {
    @Override
    public void getMyActivityList(Context context, final int type, final String userId, final int pageIndex, CallBack callBack) {
        final String URL = HttpClentLinkNet.BaseAddr + "/campaign/user/list";
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // String.valueOf is needed because the map holds only strings; pageIndex 2 is sent
                // as "2".
                map.put("type", String.valueOf(type));
                map.put("userId", userId);
                map.put("pageIndex", String.valueOf(pageIndex));
            }
        });
        YRequest.getInstance().post(context, URL, MyActivityListBean.class, params, callBack);
    }
}
