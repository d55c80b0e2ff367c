/*
 * Wraps the comment endpoints of the backend. Each public method builds a String-to-String
 * parameter map through HttpMap.getMap, appends an endpoint path to HttpClentLinkNet.BaseAddr, and
 * hands the map, the URL and a response class to YRequest.getInstance().post, which reports back
 * through the caller's CallBack. The class keeps no state, so instances are interchangeable and
 * calls need no fixed order. The listing methods take the viewer's id as an argument, while
 * sendComment, sendPraise and getIsPraise read the current user from UserInfo themselves.
 * Responses are parsed into CommentBean, SecondCommentBean, SendCommentBean, PraiseBean or the
 * plain BaseBean.
 */
package com.calvetia.reducefat.Api.comment;

import android.content.Context;

import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.net.HttpMap;
import com.hzlh.sdk.net.YRequest;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import java.util.HashMap;

/**
 * 评论相关接口：评论列表、发表评论、点赞、置顶、删除
 */
public class CommentApi {

    /**
     * 获取评论列表
     *
     * @param correlateId 关联id
     * @param fId         分页游标，"0" 为第一页
     * @param type        评论类型
     * @param userId      当前用户id
     */
    public void getCommentList(Context context, final String correlateId, final String fId, final String type, final String userId, CallBack<CommentBean> callBack) {
        // Every parameter is declared final because the anonymous HttpMap.Action reads it. The
        // keys are added inside addParams, not on params directly.
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("correlateId", correlateId);
                // fId is a String even though CommentBean.curcount, the next-page cursor, is an
                // int, so the caller converts it, e.g. String.valueOf(curcount).
                map.put("fId", fId);
                map.put("type", type);
                map.put("userId", userId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/interactive/comment_list";
        // Every endpoint in this class is called with POST. Here the body is parsed as
        // CommentBean, whose con holds the top-level comments of the page.
        YRequest.getInstance().post(context, url, CommentBean.class, params, callBack);
    }

    /**
     * 获取某条评论及其回复列表（二级评论），con 为回复，replyInfo 为该评论本身
     *
     * @param fId    分页游标，"0" 为第一页，否则为已加载的最后一条回复的 id
     * @param id     一级评论id
     * @param type   评论类型
     * @param userId 当前用户id
     */
    public void getSecondCommentList(Context context, final String fId, final String id, final String type, final String userId, CallBack<SecondCommentBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("fId", fId);
                map.put("id", id);
                map.put("type", type);
                map.put("userId", userId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/interactive/secondComment_list";
        // Replies come back as SecondCommentBean. Its con items are the slimmer
        // SecondCommentBean.ConBean, and its replyInfo holds the parent as a full
        // CommentBean.ConBean.
        YRequest.getInstance().post(context, url, SecondCommentBean.class, params, callBack);
    }

    /**
     * 获取指定内容类型的评论列表（直播、视频、打赏等）
     *
     * @param contentType 内容类型，空为全部
     */
    public void getSpecialCommentList(Context context, final String anchorId, final String contentType, final String correlateId, final String fId, final String type, final String userId, CallBack<CommentBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("anchorId", anchorId);
                // contentType is put even when it is empty, so this request always carries all six
                // keys.
                map.put("contentType", contentType);
                map.put("correlateId", correlateId);
                map.put("fId", fId);
                map.put("type", type);
                map.put("userId", userId);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/interactive/specialComment_list";
        // The result shares CommentBean with getCommentList, so both lists are handled through one
        // response type.
        YRequest.getInstance().post(context, url, CommentBean.class, params, callBack);
    }

    /**
     * 发表评论或回复。评论人取当前登录用户
     *
     * @param replyCommentId   被回复评论ID
     * @param songName         关联内容名称
     * @param supplierId       运营商id
     * @param type             评论类型
     * @param beReplyCommentId 具体回复的哪一条评论
     */
    public void sendComment(Context context, final String anchorId, final String contentType, final String content, final String correlateId,
                            final String imgList, final String replyCommentId, final String replyUserId, final String replyUserName,
                            final String songName, final String supplierId, final String type, final String beReplyCommentId,
                            final String voice, final String voiceContent, final String voiceDuration, CallBack<SendCommentBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // All eighteen keys are always put. A plain top-level comment still sends the
                // reply and voice keys with whatever values the caller passes for them.
                map.put("anchorId", anchorId);
                map.put("contentType", contentType);
                map.put("content", content);
                map.put("correlateId", correlateId);
                // The commenter's id and name are not parameters; they are read from UserInfo when
                // the map is built. discussantId is the same getAnchorpersonUserId value that
                // sendPraise and getIsPraise send as userId.
                map.put("discussantId", UserInfo.getAnchorpersonUserId());
                map.put("discussantName", UserInfo.getUser().getNickName());
                // isAnchorPerson must return a String here, since the map only takes String
                // values.
                map.put("isAnchorperson", UserInfo.isAnchorPerson());
                map.put("imgList", imgList);
                map.put("replyCommentId", replyCommentId);
                map.put("replyUserId", replyUserId);
                map.put("replyUserName", replyUserName);
                map.put("songName", songName);
                map.put("supplierId", supplierId);
                map.put("type", type);
                map.put("beReplyCommentId", beReplyCommentId);
                map.put("voice", voice);
                map.put("voiceContent", voiceContent);
                map.put("voiceDuration", voiceDuration);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/interactive/commentsMultiMediaReply";
        // SendCommentBean adds no fields to BaseBean, so the callback learns only what BaseBean
        // itself carries.
        YRequest.getInstance().post(context, url, SendCommentBean.class, params, callBack);
    }

    /**
     * 点赞或取消点赞，返回 tag（1 已赞）和 sum（点赞数）
     *
     * @param correlateId 被点赞对象id
     * @param type        点赞类型
     */
    public void sendPraise(Context context, final String correlateId, final String type, final String providerCode, CallBack<PraiseBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("correlateId", correlateId);
                map.put("providerCode", providerCode);
                map.put("type", type);
                // userId is not an argument of sendPraise; it is taken from UserInfo at call time,
                // unlike the listing methods, which receive it from the caller.
                map.put("userId", UserInfo.getAnchorpersonUserId());
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/interactive/praise";
        YRequest.getInstance().post(context, url, PraiseBean.class, params, callBack);
    }

    /**
     * 查询是否已点赞，返回 tag（1 已赞）和 sum（点赞数）
     */
    public void getIsPraise(Context context, final String correlateId, final String providerCode, final String type, CallBack<PraiseBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("correlateId", correlateId);
                map.put("providerCode", providerCode);
                map.put("type", type);
                map.put("userId", UserInfo.getAnchorpersonUserId());
            }
        });
        // Sends the same four keys as sendPraise, so the only difference between checking a like
        // and toggling it is the /interactive/isPraise path.
        String url = HttpClentLinkNet.BaseAddr + "/interactive/isPraise";
        YRequest.getInstance().post(context, url, PraiseBean.class, params, callBack);
    }

    /**
     * 主播置顶或取消置顶评论
     *
     * @param isTop 1:置顶 0:取消置顶
     */
    public void configCommentTop(Context context, final String anchorpersonId, final String commentId, final String type, final String isTop, CallBack<BaseBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // anchorpersonId comes from the caller here, not from UserInfo as in sendComment.
                map.put("anchorpersonId", anchorpersonId);
                map.put("commentId", commentId);
                map.put("type", type);
                // isTop goes out as the String "1" or "0", while CommentBean.ConBean.isTop comes
                // back as an int.
                map.put("isTop", isTop);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/interactive/commentTop";
        YRequest.getInstance().post(context, url, BaseBean.class, params, callBack);
    }

    /**
     * 删除评论或回复
     *
     * @param level 1:评论 2:回复
     */
    public void removeReply(Context context, final String id, final String level, final String userId, final String type, CallBack<BaseBean> callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("id", id);
                map.put("level", level);
                // userId is the caller's argument here rather than the UserInfo value used by
                // sendPraise.
                map.put("userId", userId);
                map.put("type", type);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/interactive/removeComment";
        // Only BaseBean comes back, and nothing in this method changes local data, so callers drop
        // the removed item from their own lists.
        YRequest.getInstance().post(context, url, BaseBean.class, params, callBack);
    }
}
