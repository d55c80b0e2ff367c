/*
 * Posts flower requests for a program, and the reply's FlowerBean carries the new total in object.
 * Both methods send the same programId, type, num and userId map. They differ only in the endpoint
 * path: /interactive/addAppraise for programs and /liveInteractive/addAppraise for live rooms.
 */
package com.calvetia.reducefat.Api.flower;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

/**
 * 献花（节目点赞）接口，返回的 object 为最新的点赞总数
 */
public class FlowerApi {

    /**
     * 节目献花
     *
     * @param programId 节目id
     * @param type      献花类型
     * @param num       献花数量
     */
    public void addAppraise(Context context, final String programId, final String type, final String num, final String userId, CallBack<FlowerBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("programId", programId);
                map.put("type", type);
                // num travels as a String, so a caller holding an int converts it, e.g.
                // String.valueOf(5) gives "5"; nothing here checks that it is positive.
                map.put("num", num);
                map.put("userId", userId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/interactive/addAppraise";
        YRequest.getInstance().post(context, url, FlowerBean.class, params, callBack);
    }

    /**
     * 直播间献花
     */
    public void addLiveAppraise(Context context, final String programId, final String type, final String num, final String userId, CallBack<FlowerBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("programId", programId);
                map.put("type", type);
                map.put("num", num);
                map.put("userId", userId);
            }
        });
        // Only this path differs from addAppraise, so a change to the parameter set belongs in
        // both methods.
        String url = HttpClentLinkNet.BaseAddr + "/liveInteractive/addAppraise";
        YRequest.getInstance().post(context, url, FlowerBean.class, params, callBack);
    }
}
