/*
 * Contract for the paged activity list request that MyActivityApi implements.
 */
package com.calvetia.reducefat.Api.User.activity;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;

public interface MyActivityDao {

    void getMyActivityList(Context context, int type, String userId, int pageIndex, CallBack callBack);

}
