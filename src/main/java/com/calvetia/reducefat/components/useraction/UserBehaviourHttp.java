/*
 * Static wrappers for statistics reports. Most methods forward their arguments unchanged to the
 * CountBehaviorApi singleton, but User_Program also files a frequency report. The two live methods
 * choose a user id: the logged-in user's id when Constants.userMode is non-null and
 * Constants.isLogin is true, otherwise Constants.MAC. They then call LiveInteractiveApi.
 * liveListenTimeRecord stores a server-issued record id in the shared TrackerPath.recordId when
 * the caller passes none. The class also defines string codes for video and program action kinds.
 */
package com.calvetia.reducefat.components.useraction;

import android.content.Context;
import android.text.TextUtils;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YLog;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.countBehavior.CountBehaviorApi;
import com.calvetia.reducefat.Api.live.LiveInteractiveApi;
import com.calvetia.reducefat.Api.live.mode.LiveListenTimeBean;

/**
 * 功能描述:用户统计
 */

public class UserBehaviourHttp {

    /**
     * 上报客户端信息
     *
     * @param type:  type 终端机型;
     */
    public static void User_App(String type, Context context) {

        CountBehaviorApi.getInstance().countApp(context, type);

    }

    /**
     * 上报频率浏览数据
     */
    public static void User_Freq(String type, String freqId, String freqName) {

        CountBehaviorApi.getInstance().countFreq(type, freqId, freqName);

    }

    /**
     * 上报专辑浏览数据
     */
    public static void User_Album(String type, String albumId, String albumName) {

        CountBehaviorApi.getInstance().countAlbum(type, albumId, albumName);

    }

    /**
     * 上报单集浏览数据
     */
    public static void User_Single(String type, String singleCode, String singleTypeCode, String albumCode, String albumTypeCode) {

        CountBehaviorApi.getInstance().countSingle(type, singleCode, singleTypeCode, albumCode, albumTypeCode);

    }

    /**
     * 点击的模块
     */
    public static void User_News(String type, String singleCode, String index) {

        CountBehaviorApi.getInstance().countNews(type, singleCode, index);

    }

    /**
     * 点击的模块
     */
    public static void User_Modules(String type, String modules, String index) {

        CountBehaviorApi.getInstance().countModules(type, modules, index);

    }

    /**
     * 上报时长
     */
    public static void User_Duration(String type, String codeType, String beginTime, String endTime) {

        CountBehaviorApi.getInstance().countDuration(type, codeType, beginTime, endTime);

    }


    /**
     * 上报节目数据，同时上报所属频率
     */
    public static void User_Program(String type, String codeType, String codeName, String programCode, String programName) {
        CountBehaviorApi.getInstance().countProgram(type, codeType, codeName, programCode, programName);
        // codeType and codeName are reused as the frequency id and name, so one call produces two
        // reports.
        User_Freq(type, codeType, codeName);
    }

    /**
     * 视频直播，点赞，投票，点击操作
     *
     * @param userId
     * @param id
     * @param name
     * @param operraterType 0：正直播 ；1：重播；2：视频
     */
    public static void countVideo(String userId, String id, String name, String operraterType) {
        CountBehaviorApi.getInstance().countVideo(userId, id, name, operraterType);
    }
    /**
     * 功能描述:用戶分享上報
     * shareBusinessCode 分享的单集的代码 type=1或者4时单集上线后需要填shareBusinessCode  否则为空(String 必填)   例如：AE-2736-0-0
     * shareTrench 渠道ID (int 必填)   备注：对应与分享报文中channelCode+channelFrom<p>
     */
    public static void User_Share(String anchorpersonId, String backListenTime, String shareBusinessCode, String shareBusinessId, int shareBusinessType, int shareTrench) {
        CountBehaviorApi.getInstance().countShare(anchorpersonId, backListenTime, shareBusinessCode, shareBusinessId, shareBusinessType, shareTrench);
    }

    /**
     * 功能描述:统计中的资源信息，点赞，分享，评论，页面访问都记录
     * param  : -
     * <p>
     */
    public static final String VIDEO_CLICK_COUNT = "2";
    /**
     * Video and program codes share a numbering space: "5" is both VIDEO_PRAISE and
     * PROGRAM_CLICK_COUNT, and "8" is both VIDEO_GIFT and PROGRAM_COMMENT. A code means something
     * only together with the report it is sent in.
     */
    public static final String VIDEO_EXIT_COUNT = "3";
    public static final String VIDEO_COMMENT = "4";
    public static final String VIDEO_PRAISE = "5";
    public static final String VIDEO_VOTE = "6";
    public static final String VIDEO_FLOWER = "7";
    public static final String VIDEO_GIFT = "8";
    public static final String PROGRAM_FLOWER = "1";
    public static final String PROGRAM_CLICK_COUNT = "5";
    public static final String PROGRAM_COMMENT = "8";
    public static final String PROGRAM_PRAISE = "9";
    public static final String PROGRAM_VOTE = "10";
    public static final String PROGRAM_GIFT = "11";
    /**
     * These two codes match the live and replay values listed for countVideo's operraterType: "0"
     * and "1".
     */
    public static final String STATUS_VIDEO_LIVE = "0";
    public static final String STATUS_VIDEO_REPLAY = "1";

    /**
     * 功能描述:收听时长信息上报
     * <p>
     */
    public static void liveListenTimeRecord(Context mContext,
                                            final String columnId, final String programId, final long listenTime, final String recordId) {
        String userId;
        // Both checks are required. A true isLogin with a null userMode still falls back to the
        // MAC value.
        if (null != Constants.userMode && Constants.isLogin){
            userId = Constants.userMode.getId();
        } else {
            userId = Constants.MAC;
        }
        // The listen time is sent as decimal text, for example 125000L becomes "125000".
        new LiveInteractiveApi().uploadListenTime(mContext, userId,
                columnId, String.valueOf(listenTime), programId, recordId,
                new CallBack<LiveListenTimeBean>(mContext) {
                    @Override
                    public void onResultOk(LiveListenTimeBean bean) {
                        super.onResultOk(bean);
                        // When the caller passes no record id, the id returned by the server is
                        // saved globally so a later call can pass it back. A non-empty recordId
                        // leaves TrackerPath.recordId unchanged.
                        if (TextUtils.isEmpty(recordId))
                            TrackerPath.recordId = bean.getId();
                        YLog.i("TrackerPath.recordId = " + TrackerPath.recordId);
                    }
                });
    }

    /**
     * 功能描述:直播记录上报
     */
    public static void liveRecord(String columnId, String programId, String resourceId, int type) {
        String userId;
        if (null != Constants.userMode && Constants.isLogin) {
            userId = Constants.userMode.getId();
        } else {
            userId = Constants.MAC;
        }
        // Sent with no callback, so the result of the record call is not observed here. type is
        // passed as given.
        new LiveInteractiveApi().record(userId, columnId,
                programId, resourceId, type);
    }

}
