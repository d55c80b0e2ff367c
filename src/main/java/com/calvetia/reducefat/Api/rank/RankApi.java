/*
 * Implements RankDao with two ranking requests that differ only in endpoint path and reply class.
 * Each method builds the URL from HttpClentLinkNet.BaseAddr, puts rankingType and type into the
 * map that HttpMap.getMap returns, and hands URL, bean class, map and the caller's callback to the
 * shared YRequest instance's post.
 */
package com.calvetia.reducefat.Api.rank;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

public class RankApi implements RankDao {

    @Override
    public void getAnchorRanking(Context context, String rankingType, String type, CallBack<AnchorRankBean> callBack) {
        String buildUrl = HttpClentLinkNet.BaseAddr + "/liveInteractive/anchorRanking";
        HashMap<String, String> stringStringHashMap = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("rankingType",rankingType);
                map.put("type",type);
            }
        });
        YRequest.getInstance().post(context, buildUrl, AnchorRankBean.class, stringStringHashMap, callBack);
    }

    @Override
    public void getColumnRanking(Context context, String rankingType, String type, CallBack<ColumnRankBean> callBack) {
        String buildUrl = HttpClentLinkNet.BaseAddr + "/liveInteractive/columnRanking";
        HashMap<String, String> stringStringHashMap = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("rankingType",rankingType);
                map.put("type",type);
            }
        });
        // Sends the same parameter pair as getAnchorRanking, with only the path and
        // ColumnRankBean.class changed, so a renamed parameter key must be changed in both
        // methods.
        YRequest.getInstance().post(context, buildUrl, ColumnRankBean.class, stringStringHashMap, callBack);
    }
}
