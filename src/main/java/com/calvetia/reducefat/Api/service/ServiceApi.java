/*
 * Sends user feedback with device details and fetches app update info, both as requests under
 * HttpClentLinkNet.BaseAddr whose results arrive through the typed CallBack. Callers reach it
 * through the lazily created singleton.
 */
package com.calvetia.reducefat.Api.service;

import android.content.Context;
import android.os.Build;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.module.homepage.CntCenteApp;

import java.util.HashMap;

public class ServiceApi implements ServiceDao {

    private static ServiceApi mInstance;

    private ServiceApi(){}

    /**
     * Creates the instance on the first call and returns that same object afterwards; the private
     * constructor makes this the only way to get one.
     */
    public static ServiceApi getInstance() {
        if (mInstance == null) {
            mInstance = new ServiceApi();
        }
        return mInstance;
    }

    @Override
    public void feedBack(Context context, final String content,final String userId, CallBack<BaseBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr + "/wifimusicbox/proposal/add";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> mapProperty) {
                mapProperty.put("boxModel",Build.MODEL);
                // hardNo carries the Android OS release string and boxModel the device model, both
                // read from Build at call time.
                mapProperty.put("hardNo", Build.VERSION.RELEASE);
                mapProperty.put("softNo", CntCenteApp.getAppVersionName());
                // platFormType is fixed at 1 for every feedback post.
                mapProperty.put("platFormType", "1");
                mapProperty.put("content", content);
                mapProperty.put("userId",userId);
            }
        });

        YRequest.getInstance().post(context,url,BaseBean.class,map,callBack);
    }

    @Override
    public void getUpdateInfo(Context context, CallBack<UpdateBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr + "/wifimusicbox/demand/version";
        HashMap<String, String> map = HttpMap.getMap();
        YRequest.getInstance().get(context,url,UpdateBean.class,map,callBack);
    }
}
