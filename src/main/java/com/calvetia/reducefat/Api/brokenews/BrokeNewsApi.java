/*
 * Implements the five requests of BrokeNewsDao: listing all posts, listing one user's own posts,
 * publishing, fetching one post's detail and deleting. Each method fills a String map through an
 * HttpMap Action and POSTs it via YRequest to a path under HttpClentLinkNet.BaseAddr, naming the
 * response class to expect. Lists come back as BrokeNewsListBean, a detail as BrokeNewsDetailBean,
 * and publish and delete as plain BaseBean.
 */
package com.calvetia.reducefat.Api.brokenews;

import android.content.Context;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

public class BrokeNewsApi implements BrokeNewsDao {

    @Override
    public void getBrokeNewsList(Context context, final String fId, final String userId, CallBack<BrokeNewsListBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("fId",fId);
                map.put("userId",userId);
                // Both list requests add the fixed sysCode "LTYT"; publish, detail and delete send
                // no sysCode.
                map.put("sysCode","LTYT");
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/broke/brokeNewsList",BrokeNewsListBean.class,params,callBack);
    }

    @Override
    public void getMyBrokeNewsList(Context context, final String fId, final String userId, final String isAnchorperson, CallBack<BrokeNewsListBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("fId",fId);
                map.put("userId",userId);
                // isAnchorperson is a string passed through as given, both here and when
                // publishing, so the caller decides its text.
                map.put("isAnchorperson",isAnchorperson);
                map.put("sysCode","LTYT");
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/broke/myBrokeNewsList",BrokeNewsListBean.class,params,callBack);
    }

    @Override
    public void publishBrokeNews(Context context, final String brokeAutherId, final String brokeContent, final String brokeLogo, final String brokeTitle, final String isAnchorperson, CallBack<BaseBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("brokeAutherId",brokeAutherId);
                map.put("brokeContent",brokeContent);
                // brokeLogo is sent here as a single string, while a post read back in
                // BrokeNewsBean carries brokeLogo as a list of ImgListBean.
                map.put("brokeLogo",brokeLogo);
                map.put("brokeTitle",brokeTitle);
                map.put("isAnchorperson",isAnchorperson);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/broke/publishBrokeNews",BaseBean.class,params,callBack);
    }

    @Override
    public void getBrokeNewsDetail(Context context, final String brokeId, final String userId, CallBack<BrokeNewsDetailBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // The detail request sends userId along with brokeId, while delete identifies the
                // post by brokeId alone.
                map.put("brokeId",brokeId);
                map.put("userId",userId);
            }
        });
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/broke/brokeNewsDetail",BrokeNewsDetailBean.class,params,callBack);
    }

    @Override
    public void deleteBrokeNews(Context context, final String brokeId, CallBack<BaseBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("brokeId",brokeId);
            }
        });
        // Publish and delete both expect a plain BaseBean, so their response type holds no post
        // object.
        YRequest.getInstance().post(context, HttpClentLinkNet.BaseAddr + "/broke/deleteBrokeNews",BaseBean.class,params,callBack);
    }
}
