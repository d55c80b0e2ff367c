/*
 * Declares the question-and-answer network calls that QAApi implements. Each method returns void
 * and delivers its parsed reply only through a CallBack typed with the bean the response is read
 * into. Ids, page numbers, amounts and scores are all Strings, so callers format them before
 * calling.
 */
package com.calvetia.reducefat.Api.qa;

import android.content.Context;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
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

public interface QADao {
    void getClassifyList(Context ctx, CallBack<QAClassifyListBean> cb);

    void getExpertList(Context ctx, CallBack<QAExpertListBean> cb);

    void getExpertDetail(Context ctx, String expertId, CallBack<QAExpertDetaiBean> callBack);

    void getRecommendList(Context ctx, String appUserId, String classifyId, String expertId, String pageIndex, CallBack<QARecommendListBean> callBack);

    /**
     * The implementation sends status under the key "questionStatus". Its appUserId is not a
     * parameter, because it is derived from the current user.
     */
    void getExpertQuestion(Context ctx, String expertId, String status, String pageIndex, CallBack<QAExpertQuestionListBean> callBack);

    /**
     * Takes ten String parameters in a row, so two swapped arguments still compile; keep callers
     * in the declared order.
     */
    void sendQuestionAnswer(Context ctx, String chargeAmount, String content, String expertId, String imgList, String questionID, String type, String userId, String voice, String voiceContent, String voiceDuration, CallBack<ReplyResultBean> CallBack);

    void getUserQuestion(Context ctx, String appUserId, String pageIndex, CallBack<QAUserQuestionListBean> CallBack);

    void getUserWatchQuestion(Context ctx, String appUserId, String pageIndex, CallBack<QAUserWatchListBean> callBack);

    void updateExpertInfo(Context ctx, String detailIntro, String expertId, String intro, CallBack<BaseBean> callBack);

    /**
     * answerQuestionID is the value QAApi sends under the key "questionID".
     */
    void rating(Context ctx, String appUserId, String answerQuestionID, String questionType, String score, CallBack<BaseBean> callBack);

    void payNotice(Context ctx, String answerType, String appUserId, String chargeAmount, String chargeStatus, String chargeType, String questionID, CallBack<BaseBean> callBack);

    /**
     * Takes no query arguments; the settings come back as a QAConfigBean through the callback.
     */
    void getQAConfig(Context ctx, CallBack<QAConfigBean> callBack);

    void createOrder(Context ctx, String appUserId, String chargeAmount, String expertId, String questionID, CallBack<AlipayOrderBean> callBack);

    void watchNotice(Context ctx, String appUserId, String questionID, String watchType, CallBack<BaseBean> callBack);
}
