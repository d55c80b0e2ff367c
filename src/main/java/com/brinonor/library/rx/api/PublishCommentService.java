/*
 * Retrofit service for publishing in the comment area. One form-encoded POST creates a comment or
 * reply from twenty text fields. A separate POST uploads a prebuilt multipart body and returns the
 * stored images as ImgListBean items.
 */
package com.brinonor.library.rx.api;

import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.bean.discover.ImgListBean;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * In publishComment, Retrofit leaves out any field whose argument is null, so reply-only fields
 * passed as null never reach the server. Every value is a String, so numeric codes such as type
 * must be given as text, for example "2".
 */
public interface PublishCommentService {
    String BASE_URL = ApiInterface.offline_ip;

    //发表评论
    @FormUrlEncoded
    @POST("interactive/commentsMultiMediaReply")
    Observable<HttpResult<String>> publishComment(@Field("appType") String appType/*评论类型（1:圈子社区 2:视频 3:资讯 4:商品*/,
                                                  @Field("content") String content/*文字内容*/,
                                                  @Field("correlateId") String correlateId/*关联id*/,
                                                  @Field("discussantId") String discussantId/*评论人id*/,
                                                  @Field("discussantName") String discussantName/*评论人姓名*/,
                                                  @Field("imgList") String imgList/*图片*/,
                                                  @Field("isAnchorperson") String isAnchorperson/*是否是主播 1 是主播*/,
                                                  @Field("replyCommentId") String replyCommentId/*被回复评论ID*/,
                                                  @Field("replyUserId") String replyUserId/*被回复用户ID*/,
                                                  @Field("replyUserName") String replyUserName/*被回复人姓名*/,
                                                  @Field("songName") String songName/*歌曲名称*/,
                                                  @Field("supplierId") String supplierId/*运营商id*/,
                                                  @Field("type") String type/*类型 1、评论（默认）2、评论回复*/,
                                                  @Field("voice") String voice/*语音文件*/,
                                                  @Field("voiceContent") String voiceContent/*语音内容*/,
                                                  @Field("voiceDuration") String voiceDuration/*语音时长*/,
                                                  @Field("beReplyCommentId") String beReplyCommentId/*具体回复的哪一条评论*/,
                                                  @Field("anchorId") String anchorId,
                                                  @Field("contentType") String contentType,
                                                  @Field("isPresenter") String isPresenter/*是否主持人点评*/);
    /**
     * This call has neither FormUrlEncoded nor Multipart, so the MultipartBody is sent as is with
     * its own multipart content type and boundary, and the caller must build every part.
     */
    @POST("interactive/multiMediaUpload")
    Observable<HttpResult<List<ImgListBean>>> publishImage(@Body MultipartBody body);
}
