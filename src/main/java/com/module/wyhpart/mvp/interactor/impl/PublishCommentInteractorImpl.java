/*
 * Implements comment publishing: it posts a comment made of twenty text fields and uploads an
 * image as a multipart body. Both calls create the publish service through the NetManager instance
 * and return its Observable without change.
 */
package com.module.wyhpart.mvp.interactor.impl;

import com.module.wyhpart.mvp.interactor.PublishCommentInteractor;
import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.api.PublishCommentService;
import com.brinonor.library.rx.bean.discover.ImgListBean;
import com.brinonor.library.rx.net.NetManager;

import java.util.List;

import okhttp3.MultipartBody;

import rx.Observable;

public class PublishCommentInteractorImpl implements PublishCommentInteractor {

    public PublishCommentInteractorImpl() {
    }

    @Override
    public Observable<HttpResult<String>> publishComment(String localType, String content, String detailId, String fUid, String nickname,
                                                         String contenImglList, String teaCer, String typeOfReply,
                                                         String toUid, String disNickname, String contentName, String provigerCode, String type, String voiceLength,
                                                         String voiceList, String height, String id, String userId, String remark, String cinCome) {
        // All twenty values are Strings forwarded by position, so a swapped pair still compiles.
        // Any edit here must keep the exact order of the service method.
        PublishCommentService publishCommentService = NetManager.getInstance().create(PublishCommentService.class);
        return publishCommentService.publishComment(localType, content, detailId, fUid, nickname,
                contenImglList, teaCer, typeOfReply,
                toUid, disNickname, contentName, provigerCode, type, voiceLength,
                voiceList, height, id, userId, remark, cinCome);
    }

    @Override
    public Observable<HttpResult<List<ImgListBean>>> publishImage(MultipartBody file, String code) {
        // The upload answers with a list of ImgListBean entries inside the envelope, and the
        // presenter passes that envelope on unopened.
        PublishCommentService publishCommentService = NetManager.getInstance().create(PublishCommentService.class);
        return publishCommentService.publishImage(file);
    }
}
