/*
 * Declares the activity calls: the sign-up status for an activity and a user, and the activity
 * list. Both deliver their results through untyped callbacks.
 */
package com.calvetia.reducefat.Api.activity;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;

public interface ActivityDao
{
    /**查询活动报名信息*/
    void getSignUpStatus(Context maActivity, String activityId, String userId, CallBack callBack);

    void getActivityList(Context mActivity,String activityId,CallBack callBack);
}
