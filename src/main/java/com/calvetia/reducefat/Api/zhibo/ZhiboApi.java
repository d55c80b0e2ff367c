/*
 * Loads the live radio category list, optionally tied to the device's public IP. getZhiboip first
 * asks an external JSON service for that IP, then calls getZhiboList with it and category 0. It
 * uses an empty IP instead when the lookup fails, returns empty text, lacks an ip key or can't be
 * parsed. The two list methods build REST-style paths from their arguments and fetch them through
 * YRequest.
 */
package com.calvetia.reducefat.Api.zhibo;

import android.content.Context;
import android.text.TextUtils;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.brinonor.library.rx.net.NetManager;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class ZhiboApi implements ZhiboDao {
    @Override
    public void getZhiboip(Context context,CallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        // Uses YRequest's raw okhttp3 Callback variant, so the reply here is plain JSON text
        // rather than a parsed bean.
        YRequest.getInstance().get(NetManager.baseUrl("http://ipof.in/json"),map,new Callback(){

            @Override
            public void onFailure(Call call, IOException e) {
                getZhiboList(context,"",0,callBack);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsStr = response.body().string();
                if(!jsStr.isEmpty()){
                    try {
                        JSONObject cp = new JSONObject(jsStr);
                        if(cp.has("ip")){//取出公网IP
                            String ip = cp.getString("ip");
                            getZhiboList(context,ip,0,callBack);
                            // Returning stops the fallback call below from also running.
                            return;
                        }
                        getZhiboList(context,"",0,callBack);
                    }catch (Exception e){
                        getZhiboList(context,"",0,callBack);
                    }
                }else{
                    getZhiboList(context,"",0,callBack);
                }
            }
        });
    }

    @Override
    public void getZhiboList(Context context, String ip, int type, CallBack callBack) {
        String url = HttpClentLinkNet.BaseAddr+"/qt/radio/category/"+type;
        if (!TextUtils.isEmpty(ip)){
            url+="/"+ip;
        }
        HashMap<String, String> map = HttpMap.getMap();
        YRequest.getInstance().get(context, url, ZhiboListBean.class, map, callBack);
    }

    @Override
    public void getZhiboInfoList(Context context, int deviceId, int pageNo, CallBack callBack) {
        // For deviceId 7 and pageNo 2 the path ends in /qt/radio/item/deviceId/7/2.
        String url = HttpClentLinkNet.BaseAddr+"/qt/radio/item/deviceId/" + deviceId + "/" + pageNo;
        HashMap<String, String> map = HttpMap.getMap();
        YRequest.getInstance().get(context, url, ZhiBoInfoBean.class, map, callBack);
    }
}
