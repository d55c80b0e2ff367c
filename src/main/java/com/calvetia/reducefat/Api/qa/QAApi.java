/*
 * Implements QADao by turning each call into one HTTP request to a question-and-answer path under
 * HttpClentLinkNet.BaseAddr. Each method builds an absolute URL and collects its String arguments
 * into a parameter map through HttpMap.getMap. It then passes the URL, map, response class and
 * callback to the shared YRequest instance. The methods return nothing, so results arrive only
 * through the callback. getClassifyList, getExpertList and getQAConfig use GET, and the other
 * eleven methods use POST. Only getExpertQuestion reads shared state, from UserInfo and Constants,
 * before it builds its map.
 */
package com.calvetia.reducefat.Api.qa;

import android.content.Context;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.qa.model.AlipayOrderBean;
import com.calvetia.reducefat.Api.qa.model.QAClassifyListBean;
import com.calvetia.reducefat.Api.qa.model.QAConfigBean;
import com.calvetia.reducefat.Api.qa.model.QAExpertDetaiBean;
import com.calvetia.reducefat.Api.qa.model.QAExpertListBean;
import com.calvetia.reducefat.Api.qa.model.QAExpertQuestionListBean;
import com.calvetia.reducefat.Api.qa.model.QARecommendListBean;
import com.calvetia.reducefat.Api.qa.model.QAUserQuestionListBean;
import com.calvetia.reducefat.Api.qa.model.QAUserWatchListBean;
import com.calvetia.reducefat.Api.qa.model.ReplyResultBean;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

public class QAApi implements QADao {
    /**
     * Sends no arguments of its own: the map comes from HttpMap.getMap() with no keys added, and
     * the reply is parsed as QAClassifyListBean.
     */
    @Override
    public void getClassifyList(Context ctx, CallBack<QAClassifyListBean> cb) {
        String url = HttpClentLinkNet.BaseAddr + "/qaserver/getQquestionClassifyList";
        HashMap<String, String> map = HttpMap.getMap();
        YRequest.getInstance().get(ctx, url, QAClassifyListBean.class, map, cb);
    }

    /**
     * Same shape as getClassifyList; only the path and the response class differ.
     */
    @Override
    public void getExpertList(Context ctx, CallBack<QAExpertListBean> cb) {
        String url = HttpClentLinkNet.BaseAddr + "/qaserver/getExpertInfoList";
        HashMap<String, String> map = HttpMap.getMap();
        YRequest.getInstance().get(ctx, url, QAExpertListBean.class, map, cb);
    }

    /**
     * The single expertId travels as a POST field, not as part of the URL.
     */
    @Override
    public void getExpertDetail(Context ctx, final String expertId, CallBack<QAExpertDetaiBean> cb) {
        String url = HttpClentLinkNet.BaseAddr + "/qaserver/getExpertDetailInfo";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("expertId", expertId);
            }
        });
        YRequest.getInstance().post(ctx, url, QAExpertDetaiBean.class, map, cb);
    }

    /**
     * No filter is checked or defaulted here, so empty or null values reach the map as given, and
     * pageIndex is sent as text rather than a number.
     */
    @Override
    public void getRecommendList(Context ctx, final String appUserId, final String classifyId, final String expertId, final String pageIndex, CallBack<QARecommendListBean> cb) {
        String url = HttpClentLinkNet.BaseAddr + "/qaserver/getHomeQuestionList";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("appUserId", appUserId);
                map.put("classifyId", classifyId);
                map.put("expertId", expertId);
                map.put("pageIndex", pageIndex);
            }
        });
        YRequest.getInstance().post(ctx, url, QARecommendListBean.class, map, cb);
    }

    /**
     * The appUserId sent depends on who is asking, so the value is worked out from UserInfo and
     * Constants before the map is built.
     */
    @Override
    public void getExpertQuestion(Context ctx, final String expertId, final String questionStatus, final String pageIndex, CallBack<QAExpertQuestionListBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr + "/qaserver/getMyExpertQuestionList";
        // Starts from the logged-in user's id.
        String userId = UserInfo.getUser().getId();
        // Clears the id when the current user is an expert viewing their own list. Because &&
        // short-circuits, expertId is dereferenced only when isExpert() is true, and it must be
        // non-null in that case.
        if (UserInfo.isExpert() && expertId.equals(UserInfo.getExpertId())) {
            userId = "";
        }
        // Runs after the expert check, so it wins over it. For example, an expert viewing their
        // own list would send "", but if userMode is null they send Constants.MAC instead.
        if (Constants.userMode == null) userId = Constants.MAC;
        // The copy is needed because the anonymous Action can capture only final or effectively
        // final locals, and userId is reassigned above.
        final String finalUserId = userId;
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("appUserId", finalUserId);
                map.put("expertId", expertId);
                map.put("questionStatus", questionStatus);
                map.put("pageIndex", pageIndex);
            }
        });
        YRequest.getInstance().post(ctx, url, QAExpertQuestionListBean.class, map, callBack);
    }

    /**
     * Each of the ten String arguments is copied to a key of the same name. Since all share one
     * type, callers must keep the declared order because a swapped pair still compiles. The reply
     * is parsed as ReplyResultBean.
     */
    @Override
    public void sendQuestionAnswer(Context ctx, final String chargeAmount, final String content, final String expertId, final String imgList, final String questionID, final String type, final String userId, final String voice, final String voiceContent, final String voiceDuration, CallBack<ReplyResultBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr + "/qaserver/addQuestionInfo";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("chargeAmount", chargeAmount);
                map.put("content", content);
                map.put("expertId", expertId);
                map.put("imgList", imgList);
                map.put("questionID", questionID);
                map.put("type", type);
                map.put("userId", userId);
                map.put("voice", voice);
                map.put("voiceContent", voiceContent);
                map.put("voiceDuration", voiceDuration);
            }
        });
        YRequest.getInstance().post(ctx, url, ReplyResultBean.class, map, callBack);
    }

    /**
     * Sends the same two keys as getUserWatchQuestion; only the path and the bean the reply is
     * parsed into differ.
     */
    @Override
    public void getUserQuestion(Context ctx, final String appUserId, final String pageIndex, final CallBack<QAUserQuestionListBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr + "/qaserver/getMyCommonQuestionList";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("appUserId", appUserId);
                map.put("pageIndex", pageIndex);
            }
        });
        YRequest.getInstance().post(ctx, url, QAUserQuestionListBean.class, map, callBack);
    }

    /**
     * Paged by the caller through pageIndex, with no page count or bounds checked here.
     */
    @Override
    public void getUserWatchQuestion(Context ctx, final String appUserId, final String pageIndex, CallBack<QAUserWatchListBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr + "/qaserver/getMyCircuseeQuestionList";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("appUserId", appUserId);
                map.put("pageIndex", pageIndex);
            }
        });
        YRequest.getInstance().post(ctx, url, QAUserWatchListBean.class, map, callBack);
    }

    /**
     * The three text fields are forwarded unchanged, and the reply is read only as a plain
     * BaseBean.
     */
    @Override
    public void updateExpertInfo(Context ctx, final String detailIntro, final String expertId, final String intro, CallBack<BaseBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr + "/qaserver/editExpertInfo";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("detailIntro", detailIntro);
                map.put("expertId", expertId);
                map.put("intro", intro);
            }
        });
        YRequest.getInstance().post(ctx, url, BaseBean.class, map, callBack);
    }

    /**
     * The interface calls the second id answerQuestionID; here it is questionID and is sent under
     * the key "questionID". score is a String with no range check, so any limits are up to the
     * server.
     */
    @Override
    public void rating(Context ctx, final String appUserId, final String questionID, final String questionType, final String score, CallBack<BaseBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr + "/qaserver/setQuestionScore";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("appUserId", appUserId);
                map.put("questionID", questionID);
                map.put("questionType", questionType);
                map.put("score", score);
            }
        });
        YRequest.getInstance().post(ctx, url, BaseBean.class, map, callBack);
    }

    /**
     * Reports a payment outcome as POST fields and gets back only a plain BaseBean.
     */
    @Override
    public void payNotice(Context ctx, final String answerType, final String appUserId, final String chargeAmount, final String chargeStatus, final String chargeType, final String questionID, CallBack<BaseBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr + "/qaserver/payQuestionAnswer";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("answerType", answerType);
                map.put("appUserId", appUserId);
                map.put("chargeAmount", chargeAmount);
                map.put("chargeStatus", chargeStatus);
                map.put("questionID", questionID);
            }
        });
        YRequest.getInstance().post(ctx, url, BaseBean.class, map, callBack);
    }

    /**
     * The Action adds no keys, so the request carries only what HttpMap.getMap itself builds, sent
     * with GET.
     */
    @Override
    public void getQAConfig(Context ctx, CallBack<QAConfigBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr + "/qaserver/getCommonSetting";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
            }
        });
        YRequest.getInstance().get(ctx, url, QAConfigBean.class, map, callBack);
    }

    /**
     * chargeAmount is forwarded as text, so any formatting of the amount is left to the caller.
     * The order data comes back in an AlipayOrderBean through the callback.
     */
    @Override
    public void createOrder(Context ctx, final String appUserId, final String chargeAmount, final String expertId, final String questionID, CallBack<AlipayOrderBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr + "/qaserver/createAlipayOrderNo";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("appUserId", appUserId);
                map.put("chargeAmount", chargeAmount);
                map.put("expertId", expertId);
                map.put("questionID", questionID);
            }
        });
        YRequest.getInstance().post(ctx, url, AlipayOrderBean.class, map, callBack);
    }

    /**
     * Sends three keys, appUserId, questionID and watchType, and expects only a plain BaseBean in
     * reply.
     */
    @Override
    public void watchNotice(Context ctx, final String appUserId, final String questionID, final String watchType, CallBack<BaseBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr + "/qaserver/readAnswerNotice";
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("appUserId", appUserId);
                map.put("questionID", questionID);
                map.put("watchType", watchType);
            }
        });
        YRequest.getInstance().post(ctx, url, BaseBean.class, map, callBack);
    }
}
