/*
 * Retrofit service for a user's social and profile data. Two form-encoded POSTs return FansBean
 * lists: one for whom the user follows and one for who follows the user. One call posts user
 * details to youzan/login and returns a YouzanBean, one updates profile fields, and one uploads a
 * new avatar as a multipart body.
 */
package com.brinonor.library.rx.api;

import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.bean.FansBean;
import com.brinonor.library.rx.bean.YouzanBean;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface UserInfoService {
    /**
     * In updateUserInfo the parameter named providerCode fills the id field and userId fills
     * anchorpersonId, so arguments go by position. The int gender in loginYouzan is sent as its
     * decimal text.
     */
    String BASE_URL = ApiInterface.offline_ip;

    //获取个人的关注列表信息
    @FormUrlEncoded
    @POST("interactive/myFollowAnchor")
    Observable<HttpResult<List<FansBean>>> attentionInfo(@Field("userId") String userId, @Field("fId") String fId);


    //获取关注自己的列表信息
    @FormUrlEncoded
    @POST("interactive/followMe")
    Observable<HttpResult<List<FansBean>>> followMeInfo(@Field("userId") String userId, @Field("fId") String fId);

    //登录有赞
    @FormUrlEncoded
    @POST("youzan/login")
    Observable<HttpResult<YouzanBean>> loginYouzan(@Field("userId") String userId, @Field("telephone") String telephone, @Field("nickname") String nickname, @Field("gender") int gender, @Field("extra") String extra,
                                                   @Field("avatar") String avatar);

    //更新用户信息
    @FormUrlEncoded
    @POST("phoneUser/updateInfo")
    Observable<HttpResult<String>> updateUserInfo(@Field("id") String providerCode,/*id*/
                                                  @Field("anchorpersonId") String userId,/*主播id*/
                                                  @Field("nickName") String nickName,/*主播名称*/
                                                  @Field("sex") String sex,
                                                  @Field("birthday") String birthday,
                                                  @Field("address") String address,
                                                  @Field("type") String type);

    /**
     * 修改用户头像
     */
    @POST("phoneUser/icon")
    Observable<HttpResult<String>> publishChangeHeadImage(@Body MultipartBody body);
}
