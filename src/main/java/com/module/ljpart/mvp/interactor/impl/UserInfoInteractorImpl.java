/*
 * Implements UserInfoInteractor as thin adapters: each method gets a service interface from the
 * NetManager singleton and returns that service's observable without transforming or subscribing
 * to it. Most calls go through UserInfoService, and follow toggling goes through
 * DiscoverCommentService. Subscription and error handling happen in the presenter through
 * RxManager.
 */
package com.module.ljpart.mvp.interactor.impl;

import com.module.ljpart.mvp.interactor.UserInfoInteractor;
import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.api.DiscoverCommentService;
import com.brinonor.library.rx.api.UserInfoService;
import com.brinonor.library.rx.bean.FansBean;
import com.brinonor.library.rx.bean.YouzanBean;
import com.brinonor.library.rx.net.NetManager;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;

public class UserInfoInteractorImpl implements UserInfoInteractor {
    @Override
    public Observable<HttpResult<String>> updateUserInfo(String id, String anchorpersonId, String nickName, String sex, String birthday, String address, String weight, String height, String introduce, String type) {
        UserInfoService userInfoService = NetManager.getInstance().create(UserInfoService.class);
        return userInfoService.updateUserInfo(id, anchorpersonId, nickName, sex, birthday, address, type);
    }

    @Override
    public Observable<HttpResult<String>> publishHeadImage(MultipartBody imageSrc) {
        UserInfoService userInfoService = NetManager.getInstance().create(UserInfoService.class);
        // The multipart body is passed through as the caller built it, and this layer adds no
        // parts.
        return userInfoService.publishChangeHeadImage(imageSrc);
    }

    @Override
    public Observable<HttpResult<List<FansBean>>> followMeInfoList(String userId, String fId) {
        UserInfoService userInfoService = NetManager.getInstance().create(UserInfoService.class);
        // The presenter subscribes to this with subscribeCon, so it receives the unwrapped list
        // rather than the HttpResult.
        return userInfoService.followMeInfo(userId, fId);
    }

    @Override
    public Observable<HttpResult<List<FansBean>>> attentionInfoList(String userId, String fId) {
        UserInfoService userInfoService = NetManager.getInstance().create(UserInfoService.class);
        return userInfoService.attentionInfo(userId, fId);
    }

    @Override
    public Observable<HttpResult<String>> updateAttention(String anchorId, String type, String userId) {
        // Follow toggling lives on DiscoverCommentService, which makes this the one method here
        // that does not use UserInfoService.
        DiscoverCommentService discoverCommentService = NetManager.getInstance().create(DiscoverCommentService.class);
        return discoverCommentService.updateAttention(anchorId, type, userId);
    }

    @Override
    public Observable<HttpResult<YouzanBean>> loginYouzan(String userId, String telephone, String nickname, int gender, String extra, String avatar) {
        UserInfoService userInfoService = NetManager.getInstance().create(UserInfoService.class);
        return userInfoService.loginYouzan(userId, telephone, nickname, gender, extra, avatar);
    }
}
