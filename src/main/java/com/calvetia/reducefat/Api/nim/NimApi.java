/*
 * Wraps the two chat-account calls as POST requests to paths under HttpClentLinkNet.BaseAddr. Each
 * call builds a parameter map through HttpMap.getMap and passes it to the shared YRequest instance
 * with NimUserBean as the response type. The result reaches the caller only through the callback.
 */
package com.calvetia.reducefat.Api.nim;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.calvetia.reducefat.Api.nim.mode.NimUserBean;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

public class NimApi implements NimDao {
    @Override
    public void createUser(Context ctx, final String userId, CallBack<NimUserBean> cb) {
        String url = HttpClentLinkNet.BaseAddr + "/nim/createUser";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // providerCode and type are fixed strings sent with every create request, so only
                // userId changes from call to call.
                map.put("providerCode", "3010");
                map.put("userId", userId);
                map.put("type", "1");
            }
        });
        YRequest.getInstance().post(ctx, url, NimUserBean.class, map, cb);
    }

    @Override
    public void refreshUser(Context ctx, final String accid, CallBack<NimUserBean> cb) {
        // Unlike createUser, only the accid value is sent, with no fixed fields added.
        String url = HttpClentLinkNet.BaseAddr + "/nim/refreshUser";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("accid", accid);
            }
        });
        YRequest.getInstance().post(ctx, url, NimUserBean.class, map, cb);
    }
}
