/*
 * Handles comment publishing for a DiscoverView: sending a comment and uploading an image. The
 * comment post goes through subscribeCon, so the view receives the unwrapped String under code
 * 200. The image upload goes through subscribeResult and reaches the view still inside HttpResult
 * under code 210. Both report failure through mView.onError without detail.
 */
package com.module.wyhpart.mvp.presenter.impl;

import android.content.Context;

import com.module.wyhpart.mvp.interactor.impl.PublishCommentInteractorImpl;
import com.module.wyhpart.mvp.presenter.BasePresenter;
import com.module.wyhpart.mvp.view.DiscoverView;
import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.RxManager;
import com.brinonor.library.rx.RxSubscriber;
import com.brinonor.library.rx.bean.discover.ImgListBean;

import java.util.List;

import okhttp3.MultipartBody;

public class PublishCommentPresenterImpl extends BasePresenter<DiscoverView> {

    /**
     * Concrete interactor built in the constructor and shared by both requests.
     */
    private PublishCommentInteractorImpl publishCommentInteractor;
    /**
     * Bound into every RxSubscriber this presenter creates.
     */
    private Context context;

    public PublishCommentPresenterImpl(Context context) {
        this.context = context;
        this.publishCommentInteractor = new PublishCommentInteractorImpl();
    }

    /**
     * The first parameter, localType, is passed as the interactor's localType. All
     * twenty Strings are passed by position, so their order must match PublishCommentInteractor.
     */
    public void initialPublishCommentData(String localType, String content, String detailId, String fUid, String nickname,
                                          String contenImglList, String teaCer, String typeOfReply,
                                          String toUid, String disNickname, String contentName,
                                          String provigerCode, String type, String voiceLength,
                                          String voiceList, String height, String id,
                                          String userId, String remark, String cinCome) {
        RxManager.getInstance().subscribeCon(publishCommentInteractor.publishComment(localType, content, detailId, fUid,
                nickname, contenImglList, teaCer, typeOfReply, toUid, disNickname,
                contentName, provigerCode, type, voiceLength,
                voiceList, height, id, userId, remark, cinCome),
                new RxSubscriber<String>(true, context) {
                    @Override
                    protected void _onNext(String result) {
                        // The String is forwarded as received, and code 200 marks a finished
                        // comment post.
                        mView.onSuccess(200, result);
                    }

                    @Override
                    protected void _onError() {
                        mView.onError();
                    }
                });
    }

    /**
     * subscribeResult delivers the whole HttpResult envelope, so the view unwraps the image list
     * itself. The code argument is handed on to the interactor.
     */
    public void initialPublishImage(MultipartBody file, String code) {
        RxManager.getInstance().subscribeResult(publishCommentInteractor.publishImage(file, code),
                new RxSubscriber<HttpResult<List<ImgListBean>>>(true, context) {
                    @Override
                    protected void _onNext(HttpResult<List<ImgListBean>> result) {
                        // Unlike the envelope handlers in DiscoverPresenterImpl, this one forwards
                        // the result without a null check.
                        mView.onSuccess(210, result);
                    }

                    @Override
                    protected void _onError() {
                        mView.onError();
                    }
                });
    }
}
