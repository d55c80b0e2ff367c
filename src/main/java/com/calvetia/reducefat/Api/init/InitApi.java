/*
 * Groups the startup requests: the start page, system switches, score name, bottom menu and
 * feature switch list. Each call builds its map with HttpMap.getMap, posts to BaseAddr plus a path
 * and hands the matching bean class and CallBack to YRequest. Three calls send only
 * HttpClentLinkNet.providerCode, getSwitch adds a type, and getScoreName sends a fixed sysCode
 * instead. The methods share no state, so they can be issued in any order.
 */
package com.calvetia.reducefat.Api.init;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

/**
 * 启动初始化接口：启动页广告、系统开关、积分名称、系统菜单、发现页开关
 */
public class InitApi {

    /**
     * 启动页信息（广告）
     */
    public void init(Context context, CallBack<InitBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("providerCode", HttpClentLinkNet.providerCode);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/init/startPage";
        YRequest.getInstance().post(context, url, InitBean.class, params, callBack);
    }

    /**
     * 系统开关（KEY_GIFTBOX、KEY_ADVIEW、USER_LABEL）
     */
    public void getSystemSwitch(Context context, CallBack<SystemSwitchBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("providerCode", HttpClentLinkNet.providerCode);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/init/systemSwitch";
        YRequest.getInstance().post(context, url, SystemSwitchBean.class, params, callBack);
    }

    /**
     * 积分名称
     */
    public void getScoreName(Context context, CallBack<ScoreNameBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // The sysCode value is fixed in code, so this is the only map here that carries no
                // providerCode.
                map.put("sysCode", "LTYT");
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/integral/getIntegralAlias";
        // The path sits under /integral rather than /init, unlike the other four calls.
        YRequest.getInstance().post(context, url, ScoreNameBean.class, params, callBack);
    }

    /**
     * 首页底部菜单
     */
    public void getSystemMenu(Context context, CallBack<SystemMenuBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("providerCode", HttpClentLinkNet.providerCode);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/init/systemMenu";
        YRequest.getInstance().post(context, url, SystemMenuBean.class, params, callBack);
    }

    /**
     * 功能开关列表（游戏、商城等）
     *
     * @param type 开关类型，0 为全部
     */
    public void getSwitch(Context context, final int type, CallBack<SwitchBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // type is turned into text with String.valueOf, so 0 becomes "0", which the doc
                // above treats as all switch types; no range check is done.
                map.put("type", String.valueOf(type));
                map.put("providerCode", HttpClentLinkNet.providerCode);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/init/switchList";
        YRequest.getInstance().post(context, url, SwitchBean.class, params, callBack);
    }
}
