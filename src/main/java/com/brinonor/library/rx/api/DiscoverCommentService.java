/*
 * Retrofit service for comment-area actions, each sent as a form-encoded POST: following an
 * anchor, praising an item, listing top-level comments and listing the replies to one comment.
 * Every call returns an Observable of HttpResult, and the two state-changing calls carry a plain
 * String payload.
 */
package com.brinonor.library.rx.api;

import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.bean.discover.DiscoverCommentBean;
import com.brinonor.library.rx.bean.discover.DiscoverCommentDetailBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface DiscoverCommentService {
    /**
     * The relative paths below resolve against this base, so it must keep its trailing slash.
     */
    String BASE_URL = ApiInterface.offline_ip;

    //关注
    @FormUrlEncoded
    @POST("interactive/followAnchor")
    Observable<HttpResult<String>> updateAttention(@Field("anchorId") String anchorId, @Field("type") String type, @Field("userId") String userId);
    //点赞
    @FormUrlEncoded
    @POST("interactive/praise")
    Observable<HttpResult<String>> updatePraise(@Field("correlateId") String correlateId, @Field("providerCode") String providerCode, @Field("type") String type, @Field("userId") String userId);
    //获取评论列表
    @FormUrlEncoded
    @POST("interactive/commentMultiMediaList")
    Observable<HttpResult<List<DiscoverCommentBean>>> getCommentList(@Field("type") String type, @Field("fId") String fId, @Field("anchorId") String anchorId, @Field("userId") String userId);
    //获取某条评论的所有回复列表
    @FormUrlEncoded
    @POST("interactive/secondComment_list")
    Observable<HttpResult<List<DiscoverCommentDetailBean>>> getSecondCommentList(@Field("fId") String fId, @Field("id") String id, @Field("type") String type, @Field("userId") String userId);
}
