/*
 * Builds POST requests for the user's points and trade records. Each method fills a string
 * parameter map through an HttpMap.Action callback. It then hands four things to the shared
 * YRequest instance: the base address plus a path, the map, the bean class the reply is parsed
 * into, and the caller's callback. The methods share no mutable state and need no call order, and
 * results reach the caller only through the callback.
 */
package com.calvetia.reducefat.Api.User.account;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

public class AccountApi implements AccountDao {
    /**
     * Holds the same base address that the other methods read straight from HttpClentLinkNet; only
     * getIntegralList builds its URL from this field.
     */
    private final String favouriteUrl = HttpClentLinkNet.BaseAddr;

    /**
     * 获取积分列表
     */
    @Override
    public void getIntegralList(final Context context, final String userId, final String fId, CallBack callBackImpls) {
        HashMap<String, String> parameters = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
                map.put("fId", fId);
                // The two points requests add the fixed sysCode LTYT; getUserTradeDetail sends no
                // sysCode.
                map.put("sysCode", "LTYT");
            }
        });
        YRequest.getInstance().post(
                context, favouriteUrl + "/integral/getIntegralInfo", IntegralListBean.class, parameters, callBackImpls);
    }

    @Override
    public void integralChange(Context context, String userId, String integral, String integralType,
                               String ruleId, String ruleObjId, CallBack<SignBean> callBack) {
        final String URL = HttpClentLinkNet.BaseAddr + "/integral/IntegralChange";
        // The arguments here are not declared final, so the anonymous class compiles only while
        // they stay effectively final; assigning to any of them in this method breaks the build.
        HashMap<String, String> parameters = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> parameters) {
                parameters.put("userId", userId);
                parameters.put("integral", integral);
                parameters.put("integralType", integralType);
                parameters.put("ruleId", ruleId);
                parameters.put("ruleObjId", ruleObjId);
                parameters.put("sysCode", "LTYT");
            }
        });
        YRequest.getInstance().post(context, URL, SignBean.class, parameters, callBack);
    }

    @Override
    public void getUserTradeDetail(final Context context, final String userId, final String fld, final String moneyType, final CallBack callBackImpl) {
        final String URL = HttpClentLinkNet.BaseAddr + "/reward/getUserTradeDetail";
        HashMap<String, String> parameters = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
                // The key is fld, spelled as the AccountDao parameter, unlike the fId key
                // getIntegralList sends; moneyType takes a token code such as RMB or FJF.
                map.put("fld", fld);
                map.put("moneyType",moneyType);
            }
        });
        YRequest.getInstance().post(context, URL, RewardListBean.class, parameters, callBackImpl);
    }
}
