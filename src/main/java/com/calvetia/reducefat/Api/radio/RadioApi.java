/*
 * Implements RadioDao by building a parameter map for each call and posting it to a path under
 * HttpClentLinkNet.BaseAddr with YRequest. YRequest parses the reply into the class passed and
 * hands it to the callback. Each method's anonymous HttpMap.Action adds only that call's keys,
 * using the captured final arguments. The class has no fields, so no state is shared between calls
 * and no call order is required.
 */
package com.calvetia.reducefat.Api.radio;

import android.content.Context;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.brinonor.library.helper.user.ProgramListModel;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

/**
 * 电台api实现
 */
public class RadioApi implements RadioDao{

    @Override
    public void getRadioList(Context context, final String appKey, final int pageIndex, CallBack callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("appKey", appKey);
                // pageIndex is an int and is sent as its decimal text, so page 3 goes out as "3".
                params.put("pageIndex", pageIndex + "");
            }
        });

        String url = HttpClentLinkNet.BaseAddr + "/interactive/broadcastList";
        // The reply is parsed as RadioModel, which carries the page counts and the list of
        // broadcasts.
        YRequest.getInstance().post(context, url, RadioModel.class, params, callBack);
    }

    @Override
    public void dingRadio(Context context, final String appKey, final String broadcastId, final String optType, final String userId, CallBack callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("appKey", appKey);
                params.put("broadcastId", broadcastId);
                params.put("optType", optType);
                params.put("userId", userId);
            }
        });

        String url = HttpClentLinkNet.BaseAddr + "/interactive/broadcastingTack";
        // Only BaseBean is parsed here, so the callback gets just the common response fields and
        // no broadcast data.
        YRequest.getInstance().post(context, url, BaseBean.class, params, callBack);
    }

    @Override
    public void getProgramList(Context context, final String appKey, final String broadCastId, final String startdate, final String enddate, final String userId, CallBack callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("appKey", appKey);
                params.put("broadCastId", broadCastId);
                // startdate and enddate are sent exactly as given; this code does not check or
                // reformat them.
                params.put("startdate", startdate);
                params.put("enddate", enddate);
                params.put("userId", userId);
            }
        });

        String url = HttpClentLinkNet.BaseAddr + "/interactive/program/list";
        // The parse target is ProgramListModel from the shared library rather than a class from
        // this package.
        YRequest.getInstance().post(context, url, ProgramListModel.class, params, callBack);
    }

    @Override
    public void getRadioDetail(Context context, final String broadCastId, final String userId, final String radioStationId, CallBack<RadioDetailBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("broadCastId", broadCastId);
                // The userId argument goes out under phoneUserId and radioStationId under radioId,
                // so the key names differ from the parameter names.
                params.put("phoneUserId", userId);
                params.put("radioId", radioStationId);
                // Every detail request sends the same fixed version value.
                params.put("version", "1.0.0");
            }
        });

        String url = HttpClentLinkNet.BaseAddr + "/djStudio/homeInfoDetails";
        YRequest.getInstance().post(context, url, RadioDetailBean.class, params, callBack);
    }

    @Override
    public void getRadioDetailMore(Context context, final String userId, final String anchorId, final String plateId, final String type, CallBack<RadioDetailMoreBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                // Here the userId argument is sent as mobileId and anchorId is sent as userId.
                // Swapping the two arguments would put the wrong value under each key.
                params.put("mobileId", userId);
                params.put("userId", anchorId);
                params.put("plateId", plateId);
                params.put("type", type);
            }
        });

        String url = HttpClentLinkNet.BaseAddr + "/djStudio/clickMore";
        YRequest.getInstance().post(context, url, RadioDetailMoreBean.class, params, callBack);
    }
}
