/*
 * Client calls for the live interactive area: the live home page, a room's program and column
 * details, the column's anchors, the room's interactive resources, grabbing a welfare item, column
 * history and content, topic and vote details, and listen-time and view reports. Every method
 * follows one pattern: the arguments are written into a string map through an HttpMap.Action
 * callback, a fixed path under /liveInteractive is appended to HttpClentLinkNet.BaseAddr, and the
 * map is posted with the YRequest singleton. No fields are kept, so each call stands on its own.
 */
package com.calvetia.reducefat.Api.live;

import android.content.Context;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.brinonor.library.helper.user.ColumnHistoryBean;
import com.calvetia.reducefat.Api.live.mode.ColumnAnchorInfo;
import com.calvetia.reducefat.Api.live.mode.ColumnContentBean;
import com.calvetia.reducefat.Api.live.mode.ColumnResourceBean;
import com.calvetia.reducefat.Api.live.mode.ColumnTopicBean;
import com.calvetia.reducefat.Api.live.mode.ColumnVoteBean;
import com.calvetia.reducefat.Api.live.mode.LiveInteractiveBean;
import com.calvetia.reducefat.Api.live.mode.LiveListenTimeBean;
import com.calvetia.reducefat.Api.live.mode.ProgramColumnInfo;
import com.calvetia.reducefat.Api.live.mode.WelfareResultBean;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

/**
 * 直播互动接口：直播首页、直播间栏目信息、主播信息、互动资源、福利、栏目历史、话题、投票、收听时长
 */
public class LiveInteractiveApi {

    /**
     * 直播互动首页
     */
    public void getLiveInteractive(Context context, CallBack<LiveInteractiveBean> callBack) {
        // Only providerCode and a version string are sent; the version is a literal written in
        // this method, so changing the version the server sees means editing it here.
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("providerCode", HttpClentLinkNet.providerCode);
                map.put("version", "1.0.0");
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/liveInteractive/index";
        YRequest.getInstance().post(context, url, LiveInteractiveBean.class, params, callBack);
    }

    /**
     * 直播间节目栏目信息
     */
    public void getProgramColumnInfo(Context context, final String columnId, final String programId, final String status, final String userId, CallBack<ProgramColumnInfo> callBack) {
        // All four identifiers, including status, are passed through as strings without checks; a
        // null argument is stored as a null map value, since HashMap permits nulls.
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("columnId", columnId);
                map.put("programId", programId);
                map.put("status", status);
                map.put("userId", userId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/liveInteractive/programColumnInfo";
        YRequest.getInstance().post(context, url, ProgramColumnInfo.class, params, callBack);
    }

    /**
     * 栏目的主播信息
     */
    public void getColumnAnchorInfo(Context context, final String columnId, final String userId, CallBack<ColumnAnchorInfo> callBack) {
        // Only columnId and userId are sent; unlike getProgramColumnInfo there is no programId, so
        // the anchors are requested per column.
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("columnId", columnId);
                map.put("userId", userId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/liveInteractive/columnAnchorInfo";
        YRequest.getInstance().post(context, url, ColumnAnchorInfo.class, params, callBack);
    }

    /**
     * 直播间互动资源（投票、话题、活动、商品、红包、福利）
     *
     * @param resourceType 资源类型，"-1" 为全部
     */
    public void getColumnResource(Context context, final String broadcastId, final String columnId, final String programId, final String userId,
                                  final String status, final String resourceType, CallBack<ColumnResourceBean> callBack) {
        // Six strings are sent, one per argument, under keys named like the arguments; because
        // every parameter has the same type, swapping two at a call site still compiles but sends
        // the wrong values.
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("broadcastId", broadcastId);
                map.put("columnId", columnId);
                map.put("programId", programId);
                map.put("userId", userId);
                map.put("status", status);
                map.put("resourceType", resourceType);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/liveInteractive/columnResource";
        // The response bundles every resource kind in one ColumnResourceBean, each kind in its own
        // field.
        YRequest.getInstance().post(context, url, ColumnResourceBean.class, params, callBack);
    }

    /**
     * 抢福利
     */
    public void robWelfare(Context context, final String anchorpersonId, final String userId, final String nickName, final String phone,
                           final String welfareId, CallBack<WelfareResultBean> callBack) {
        // The user's nickname and phone are sent along with the anchor, user and welfare ids;
        // these are the personal details the welfare claim is posted with.
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorpersonId", anchorpersonId);
                map.put("userId", userId);
                map.put("nickName", nickName);
                map.put("phone", phone);
                map.put("welfareId", welfareId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/liveInteractive/robWelfare";
        YRequest.getInstance().post(context, url, WelfareResultBean.class, params, callBack);
    }

    /**
     * 栏目的节目历史
     */
    public void getColumnHistory(Context context, final String columnId, CallBack<ColumnHistoryBean> callBack) {
        // Needs only the column id; the response type ColumnHistoryBean comes from the shared
        // library package rather than this module's mode package.
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("columnId", columnId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/liveInteractive/columnHistory";
        YRequest.getInstance().post(context, url, ColumnHistoryBean.class, params, callBack);
    }

    /**
     * 栏目内容（视频、图文）
     */
    public void getColumnContent(Context context, final String columnId, final String programId, CallBack<ColumnContentBean> callBack) {
        // Both ids go into the map unchanged, and there is no page argument, so no paging is
        // requested for the content list.
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("columnId", columnId);
                map.put("programId", programId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/liveInteractive/columnContent";
        YRequest.getInstance().post(context, url, ColumnContentBean.class, params, callBack);
    }

    /**
     * 话题详情
     */
    public void getTopicInfo(Context context, final String topicId, final String userId, CallBack<ColumnTopicBean> callBack) {
        // Topic and vote details share one shape: an item id plus userId, answered with a bean
        // whose list reuses an item class from the topic bean package.
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("topicId", topicId);
                map.put("userId", userId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/liveInteractive/topicInfo";
        YRequest.getInstance().post(context, url, ColumnTopicBean.class, params, callBack);
    }

    /**
     * 投票详情
     */
    public void getVoteInfo(Context context, final String voteId, final String userId, CallBack<ColumnVoteBean> callBack) {
        // Answered with ColumnVoteBean, whose voteInfo list uses the same VoteInfoBean as the
        // response of getColumnResource.
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("voteId", voteId);
                map.put("userId", userId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/liveInteractive/voteInfo";
        YRequest.getInstance().post(context, url, ColumnVoteBean.class, params, callBack);
    }

    /**
     * 上报收听时长，返回收听记录id
     *
     * @param listenTime 收听时长
     * @param recordId   收听记录id，第一次上报为空
     */
    public void uploadListenTime(Context context, final String userId, final String columnId, final String listenTime, final String programId,
                                 final String recordId, CallBack<LiveListenTimeBean> callBack) {
        // listenTime is sent as a string exactly as given, so the caller picks the unit and
        // formatting; to link repeated uploads a caller keeps the record id from one response and
        // passes it to the next.
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
                map.put("columnId", columnId);
                map.put("listenTime", listenTime);
                map.put("programId", programId);
                // HashMap accepts a null value, so a recordId that is null on the first upload is
                // put as null rather than skipped; how it is sent is left to YRequest.
                map.put("recordId", recordId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/liveInteractive/listenTime";
        YRequest.getInstance().post(context, url, LiveListenTimeBean.class, params, callBack);
    }

    /**
     * 直播记录上报（不关心结果）
     */
    public void record(final String userId, final String columnId, final String programId, final String resourceId, final int type) {
        // Takes no Context or CallBack; type is the only int and is converted, so type 2 is sent
        // as "2".
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("userId", userId);
                map.put("columnId", columnId);
                map.put("programId", programId);
                map.put("resourceId", resourceId);
                map.put("type", String.valueOf(type));
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/liveInteractive/record";
        // Uses the two-argument post overload, so no response class or callback is supplied and
        // this void method reports nothing back to its caller.
        YRequest.getInstance().post(url, params);
    }
}
