/*
 * Declares the radio calls with raw callbacks; in ZhiboApi, getZhiboip feeds the looked-up IP into
 * getZhiboList.
 */
package com.calvetia.reducefat.Api.zhibo;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;

public interface ZhiboDao {

    public void getZhiboip(Context context, CallBack callBack);

    public void getZhiboList(Context context, String ip, int type, CallBack callBack);

    public void getZhiboInfoList(Context context, int deviceId, int pageNo, CallBack callBack);
}
