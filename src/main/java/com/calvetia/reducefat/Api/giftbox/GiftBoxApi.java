/*
 * Loads the gift box list and reports clicks on it. getGiftBox sends the current user's id from
 * UserInfo with the shared providerCode and hands GiftBoxBean to post for the reply. giftboxClick
 * sends giftId, partType, partCount and the same user id through a two-argument post that returns
 * no result to the caller.
 */
package com.calvetia.reducefat.Api.giftbox;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

/**
 * 礼包（首页礼盒）接口
 */
public class GiftBoxApi {

    /**
     * 获取礼包列表
     */
    public void getGiftBox(Context context, CallBack<GiftBoxBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // The user id is read from UserInfo when the map is filled, so neither method here
                // takes userId as a parameter.
                map.put("userId", UserInfo.getUser().getId());
                map.put("providerCode", HttpClentLinkNet.providerCode);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/giftbox/list";
        YRequest.getInstance().post(context, url, GiftBoxBean.class, params, callBack);
    }

    /**
     * 上报礼包点击（不关心结果）
     */
    public void giftboxClick(final String giftId, final String partType, final String partCount) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("giftId", giftId);
                map.put("partType", partType);
                map.put("partCount", partCount);
                map.put("userId", UserInfo.getUser().getId());
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/giftbox/click";
        YRequest.getInstance().post(url, params);
    }
}
