package com.calvetia.reducefat.Api.anchor;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.YFile;
import com.calvetia.reducefat.Api.anchor.bean.AnchorBgBean;
import com.calvetia.reducefat.Api.anchor.bean.FansListBean;

/**
 * Anchor request contract; every call reports through its callback. Only changeAnchorBg and
 * getFansRankings fix the reply type, as AnchorBgBean and FansListBean. The other callbacks are
 * raw, so the implementation picks the bean they receive. changeAnchorBg takes the image as a
 * YFile rather than a string path. The paged calls take pageNum as a string.
 */
public interface AnchorListDao
{
    /**
     * 获取主播详情信息
     * @param context
     * @param anchorId
     * @param userId
     * @param sysCode
     * @param callBack
     */
    void getAnchorInfo(Context context, String anchorId, String userId, String sysCode, CallBack callBack);

    /**
     * 获取主播栏目信息
     * @param context
     * @param anchorId
     * @param callBack
     */
    void getAnchorColumnInfo(Context context, String anchorId, CallBack callBack);

    /**
     * 获取主播产品列表信息
     * @param context
     * @param anchorId
     * @param callBack
     */
    void getAnchorProductList(Context context, String anchorId, CallBack callBack);

    /**
     * 广播某个主播的列表
     * @param context
     * @param broadcastId
     * @param userId
     * @param pageNum
     * @param callBack
     */
    void getBroadcastAnchor(Context context, String broadcastId, String userId, String pageNum, CallBack callBack);

    /**
     * 关注主播
     * @param context
     * @param anchorId
     * @param type
     * @param userId
     * @param callBack
     */
    void followAnchor(Context context, String anchorId, String type, String userId, CallBack callBack);

    /**
     * 更换背景图
     * @param context
     * @param anchorId
     * @param ftFile
     * @param callBack
     */
    void changeAnchorBg(Context context, String anchorId, YFile ftFile, CallBack<AnchorBgBean> callBack);

    /**
     * 获取我关注的主播的列表
     * @param context
     * @param fId
     * @param userId
     * @param callBack
     */
    void myFollowAnchor(Context context, String fId, String userId, CallBack callBack);

    /**
     * 获取主播的动态记录
     * @param context
     * @param anchorId
     * @param fId
     * @param userId
     * @param callBack
     */
    void getAnchorDynamicList(Context context, String anchorId, String fId, String userId, CallBack callBack);

    /**获取广播页面的视频信息*/
    void getBroadcastAnchorDynamicList(Context context, String broadcastId, String fId, String userId, String plateId, CallBack callBack);

    /**获取粉丝排名列表*/
    void getFansRankings(Context context, String anchorId, String dateType, String rankingType, CallBack<FansListBean> callBack);
}
