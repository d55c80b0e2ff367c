/*
 * Implements ActivityDao with two requests. A POST asks for a user's sign-up status for one
 * activity and expects an ActivityInfoBean; a GET fetches the activity list and expects an
 * ActivityListBean. Both build their parameters through HttpMap and hand them to YRequest with an
 * endpoint under HttpClentLinkNet.BaseAddr.
 */
package com.calvetia.reducefat.Api.activity;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

public class ActivityApi implements ActivityDao
{
    @Override
    public void getSignUpStatus(Context context, final String activityId, final String userId, CallBack callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("activityId",activityId);
                map.put("userId",userId);
            }
        });

        YRequest.getInstance().post(context,HttpClentLinkNet.BaseAddr+"/activity/getSignUpStatus",ActivityInfoBean.class,params,callBack);
    }

    @Override
    public void getActivityList(Context context, String id, CallBack callBack) {
        // No Action is given here, so this method adds no fields of its own to the map.
        HashMap<String, String> params = HttpMap.getMap();

        String url = HttpClentLinkNet.BaseAddr+ "/radio/coampaign_list/null";
        YRequest.getInstance().get(context, url,ActivityListBean.class, params, callBack);
    }
}
