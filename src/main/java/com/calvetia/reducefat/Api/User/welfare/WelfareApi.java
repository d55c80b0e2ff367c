/*
 * Sends the two welfare requests of the WelfareDao contract as HTTP POSTs: one fetches the current
 * user's welfare list, the other submits an exchange with delivery details. Each method builds a
 * String map through HttpMap.getMap, whose Action callback adds the fields. It then passes the
 * map, an endpoint under HttpClentLinkNet.BaseAddr and the expected response class to YRequest.
 */
package com.calvetia.reducefat.Api.User.welfare;

import android.content.Context;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

public class WelfareApi implements WelfareDao
{
    @Override
    public void getMyWelfarelList(Context context, CallBack<WelfareBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // The user id comes from UserInfo rather than from a parameter, so callers pass
                // only the context and the callback.
                map.put("appUserId", UserInfo.getUser().getId());
            }
        });

        YRequest.getInstance().post(context,HttpClentLinkNet.BaseAddr+"/appUser/getMyWelfarelList",WelfareBean.class,params,callBack);
    }

    @Override
    public void exchangeWelfare(Context context, final String exchangeAddress, final String exchangeUserName, final String exchangeUserPhone, final int welfareId, CallBack<BaseBean> callBack) {

        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("appUserId",UserInfo.getUser().getId());
                map.put("exchangeAddress",exchangeAddress);
                map.put("exchangeUserName",exchangeUserName);
                map.put("exchangeUserPhone",exchangeUserPhone);
                // The map holds only strings, so the int id is turned into text: for example, 7
                // becomes "7".
                map.put("welfareId",String.valueOf(welfareId));

            }
        });

        YRequest.getInstance().post(context,HttpClentLinkNet.BaseAddr+"/appUser/exchangeWelfare",BaseBean.class,params,callBack);
    }
}
