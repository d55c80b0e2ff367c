/*
 * Sends the anchor-related HTTP requests: details, columns, works, broadcast anchor lists,
 * following, background upload, dynamics and fan reward rankings. Each method builds its form map
 * through HttpMap.getMap with an HttpMap.Action whose addParams fills it. It forms the URL as
 * HttpClentLinkNet.BaseAddr plus a fixed path, then sends the request through YRequest's shared
 * instance, naming the bean class the reply is to be read as and passing the caller's CallBack.
 * All sends use post except the background upload, which uses postFile. No fields are kept, so
 * calls need no order, and since every method returns void, results reach the caller only through
 * the callback.
 */
package com.calvetia.reducefat.Api.anchor;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YFile;
import com.hzlh.sdk.net.YRequest;
import com.calvetia.reducefat.Api.anchor.bean.AnchorBgBean;
import com.calvetia.reducefat.Api.anchor.bean.AnchorColumnInfo;
import com.calvetia.reducefat.Api.anchor.bean.AnchorDynamicListBean;
import com.calvetia.reducefat.Api.anchor.bean.AnchorFollowBean;
import com.calvetia.reducefat.Api.anchor.bean.AnchorInfo;
import com.calvetia.reducefat.Api.anchor.bean.AnchorListBean;
import com.calvetia.reducefat.Api.anchor.bean.AnchorProductListBean;
import com.calvetia.reducefat.Api.anchor.bean.FansListBean;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主播接口实现。参数名按调用方的实际含义命名（AnchorListDao 中的 welfareId 即主播id）
 */
public class AnchorListApi implements AnchorListDao {

    /**
     * 主播详情
     */
    @Override
    public void getAnchorInfo(Context context, final String anchorId, final String userId, final String sysCode, CallBack callBack) {
        // The parameters are final so the anonymous Action can read them when addParams runs;
        // values are put as given, with no check here for null or empty strings.
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorId", anchorId);
                map.put("userId", userId);
                map.put("sysCode", sysCode);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/anchor/anchorInfo";
        // Passing AnchorInfo.class names the bean the reply is read into; the CallBack parameter
        // is raw here, so it is not tied to that bean at compile time.
        YRequest.getInstance().post(context, url, AnchorInfo.class, params, callBack);
    }

    /**
     * 主播的栏目
     */
    @Override
    public void getAnchorColumnInfo(Context context, final String anchorId, CallBack callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorId", anchorId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/anchor/anchorColumnInfo";
        YRequest.getInstance().post(context, url, AnchorColumnInfo.class, params, callBack);
    }

    /**
     * 主播的作品（专辑）
     */
    @Override
    public void getAnchorProductList(Context context, final String anchorId, CallBack callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorId", anchorId);
            }
        });
        // Same pattern as the column lookup, differing only in the path and in
        // AnchorProductListBean as the reply type.
        String url = HttpClentLinkNet.BaseAddr + "/anchor/anchorProductList";
        YRequest.getInstance().post(context, url, AnchorProductListBean.class, params, callBack);
    }

    /**
     * 广播的主播列表
     */
    @Override
    public void getBroadcastAnchor(Context context, final String broadcastId, final String userId, final String pageNum, CallBack callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // pageNum is passed as a string, so the caller chooses the page value; this method
                // neither checks nor converts it.
                map.put("broadcastId", broadcastId);
                map.put("userId", userId);
                map.put("pageNum", pageNum);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/anchor/broadcastAnchor";
        // Shares AnchorListBean with myFollowAnchor, so both anchor lists arrive in the same
        // shape.
        YRequest.getInstance().post(context, url, AnchorListBean.class, params, callBack);
    }

    /**
     * 关注或取消关注主播
     *
     * @param type 1:关注 0:取消关注
     */
    @Override
    public void followAnchor(Context context, final String anchorId, final String type, final String userId, CallBack callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorId", anchorId);
                // type is sent untouched, with no check that it is one of the two documented
                // values.
                map.put("type", type);
                map.put("userId", userId);
            }
        });
        // Unlike the other anchor calls, this one goes under the interactive path, as does
        // myFollowAnchor.
        String url = HttpClentLinkNet.BaseAddr + "/interactive/followAnchor";
        YRequest.getInstance().post(context, url, AnchorFollowBean.class, params, callBack);
    }

    /**
     * 更换主播背景图
     */
    @Override
    public void changeAnchorBg(Context context, final String anchorId, YFile ftFile, CallBack<AnchorBgBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorId", anchorId);
            }
        });
        // The single file is wrapped in a new list because postFile takes a list; a null ftFile
        // would still be added as one element.
        List<YFile> files = new ArrayList<YFile>();
        files.add(ftFile);
        String url = HttpClentLinkNet.BaseAddr + "/anchor/changeBg";
        // postFile sends the anchorId parameter together with the file, and the CallBack is typed
        // to AnchorBgBean.
        YRequest.getInstance().postFile(context, url, AnchorBgBean.class, params, files, callBack);
    }

    /**
     * 我关注的主播
     *
     * @param fId 分页游标，"0" 为第一页
     */
    @Override
    public void myFollowAnchor(Context context, final String fId, final String userId, CallBack callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // Only the fId cursor and userId are sent; unlike getAnchorInfo, no sysCode is
                // added.
                map.put("fId", fId);
                map.put("userId", userId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/interactive/myFollowAnchor";
        YRequest.getInstance().post(context, url, AnchorListBean.class, params, callBack);
    }

    /**
     * 主播的动态
     *
     * @param fId 分页游标，"0" 为第一页
     */
    @Override
    public void getAnchorDynamicList(Context context, final String anchorId, final String fId, final String userId, CallBack callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorId", anchorId);
                // Paging works through the fId cursor here, as in myFollowAnchor, not through a
                // page number as in getBroadcastAnchor.
                map.put("fId", fId);
                map.put("userId", userId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/anchor/anchorDynamicList";
        YRequest.getInstance().post(context, url, AnchorDynamicListBean.class, params, callBack);
    }

    /**
     * 广播页面的主播动态
     */
    @Override
    public void getBroadcastAnchorDynamicList(Context context, final String broadcastId, final String fId, final String userId, final String plateId, CallBack callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("broadcastId", broadcastId);
                map.put("fId", fId);
                map.put("userId", userId);
                // plateId is added on top of the broadcastId, fId and userId set, and the reply
                // shares AnchorDynamicListBean with getAnchorDynamicList.
                map.put("plateId", plateId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/anchor/broadcastAnchorDynamicList";
        YRequest.getInstance().post(context, url, AnchorDynamicListBean.class, params, callBack);
    }

    /**
     * 主播粉丝打赏排行
     *
     * @param dateType    日期范围
     * @param rankingType 排行类型（RMB、JF）
     */
    @Override
    public void getFansRankings(Context context, final String anchorId, final String dateType, final String rankingType, CallBack<FansListBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorId", anchorId);
                // dateType and rankingType are passed through as strings without checking them
                // against any set of values.
                map.put("dateType", dateType);
                map.put("rankingType", rankingType);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/anchor/fansRankings";
        // The reply type FansListBean matches the CallBack's type parameter.
        YRequest.getInstance().post(context, url, FansListBean.class, params, callBack);
    }
}
