/*
 * Implements RecommendDao with four network calls built the same way: a URL made of
 * HttpClentLinkNet.BaseAddr plus a path, a parameter map from HttpMap.getMap, and a hand-off to
 * the shared YRequest instance with the caller's callback. Three of them post, with parameters
 * added in an Action. getZhuanjiList instead puts its inputs into the URL path and issues a get
 * with the map built without an Action.
 */
package com.calvetia.reducefat.Api.recommend;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

public class RecommendApi implements RecommendDao {

    @Override
    public void getRecommend(Context context, String mobileId, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("mobileId", mobileId);
                // version is always sent as the fixed "1.0.0" and is not taken from the caller.
                map.put("version", "1.0.0");
            }
        });
        String baseUrl= HttpClentLinkNet.BaseAddr+"/interactive/index";
        YRequest.getInstance().post(context, baseUrl, RecommendBean.class, map, callBack);
    }

    @Override
    public void getZhuanjiList(Context context, boolean isLocalCloumn,String atypeId, int pageIndex, CallBack callBack) {
        // Path segments come from plain concatenation: atypeId "12" with pageIndex 2 gives
        // BaseAddr + "/classification/channelAlbumDetail/list/12/2", and a null atypeId becomes
        // the text "null".
        String baseUrl = HttpClentLinkNet.BaseAddr + "/classification/channelAlbumDetail/list/" + atypeId + "/" + pageIndex;
        // A true isLocalCloumn swaps the prefix to /radio, giving BaseAddr +
        // "/radio/channelAlbumDetail/list/12/2" for the same inputs.
        if (isLocalCloumn) {
            baseUrl = HttpClentLinkNet.BaseAddr + "/radio/channelAlbumDetail/list/" + atypeId + "/" + pageIndex;
        }
        HashMap<String, String> map = HttpMap.getMap();

        YRequest.getInstance().get(context, baseUrl, ZhuanjiBean.class, map, callBack);
    }

    @Override
    public void getClickMore(Context context, String categoryId,int pageIndex,String sectionId,String type,String userId,CallBack<ClickMoreBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("categoryId", categoryId);
                // pageIndex is turned into its decimal text, so 3 becomes "3".
                map.put("pageIndex", pageIndex+"");
                map.put("sectionId",sectionId);
                map.put("type",type);
                map.put("userId", userId);

            }
        });
        String baseUrl= HttpClentLinkNet.BaseAddr+"/interactive/clickIndexMore";
        YRequest.getInstance().post(context, baseUrl, ClickMoreBean.class, map, callBack);
    }

    @Override
    public void getHotProductMore(Context context, String id, CallBack<HotProductBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("id",id);
            }
        });
        String baseUrl= HttpClentLinkNet.BaseAddr+"/commodity/moreCommodityList";
        YRequest.getInstance().post(context, baseUrl, HotProductBean.class, map, callBack);
    }
}
