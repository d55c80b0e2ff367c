/*
 * Declares feedback submission and update-info lookup, each returning its result through a
 * CallBack typed to its response bean.
 */
package com.calvetia.reducefat.Api.service;

import android.content.Context;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;

public interface ServiceDao {

    void feedBack(Context context,String content,String userId,CallBack<BaseBean> callBack);

    void getUpdateInfo(Context context,CallBack<UpdateBean> callBack);

}
