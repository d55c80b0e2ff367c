/*
 * Drives the discover feed screen: it loads top data and comment threads and sends praise and
 * attention updates, reporting each to a DiscoverView. Requests flow from the interactor's
 * Observables into the RxManager instance, which subscribes with an RxSubscriber tied to the
 * stored Context. Results reach the view through mView.onSuccess and failures through
 * mView.onError. mView is inherited from BasePresenter and must be set before any response
 * arrives.
 */
package com.module.wyhpart.mvp.presenter.impl;

import android.content.Context;

import com.module.wyhpart.mvp.interactor.DiscoverInteractor;
import com.module.wyhpart.mvp.interactor.impl.DiscoverInteractorImpl;
import com.module.wyhpart.mvp.presenter.BasePresenter;
import com.module.wyhpart.mvp.view.DiscoverView;
import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.RxManager;
import com.brinonor.library.rx.RxSubscriber;
import com.brinonor.library.rx.bean.TestBean;
import com.brinonor.library.rx.bean.discover.DiscoverCommentBean;
import com.brinonor.library.rx.bean.discover.DiscoverCommentDetailBean;

import java.util.List;

/**
 * Presenter for the discover feed and its comments. Calls made through subscribeCon deliver the
 * unwrapped payload; calls made through subscribeResult deliver the whole HttpResult, which the view
 * must unwrap itself. Codes: 100 top data, 190 comments, 250 second-level comments, 310 praise,
 * 330 attention.
 */
public class DiscoverPresenterImpl extends BasePresenter<DiscoverView> {

    /**
     * Typed as the interface, unlike the other presenters, though it is still built here with new
     * DiscoverInteractorImpl.
     */
    private DiscoverInteractor discoverInteractor;
    private Context context;

    public DiscoverPresenterImpl(Context context) {
        this.context = context;
        this.discoverInteractor = new DiscoverInteractorImpl();
    }

    /**
     * The argument is named providerCode here but fills the interactor's channelCode slot.
     */
    public void initialDiscoverTopData(String providerCode) {
        RxManager.getInstance().subscribeCon(discoverInteractor.getDiscoverTopData(providerCode),
                new RxSubscriber<List<TestBean>>(true, context) {
                    @Override
                    protected void _onNext(List<TestBean> result) {
                        // Delivers the bare list with no null check, unlike the envelope handlers
                        // further down.
                        mView.onSuccess(100, result);
                    }

                    @Override
                    protected void _onError() {
                        mView.onError();
                    }
                });

    }

    public void initialDiscoverCommentData(String channelId, String fId, String id, String type) {
        RxManager.getInstance().subscribeCon(discoverInteractor.getCommentList(channelId, fId, id, type),
                new RxSubscriber<List<DiscoverCommentBean>>(true, context) {
                    @Override
                    protected void _onNext(List<DiscoverCommentBean> result) {
                        mView.onSuccess(190, result);
                    }

                    @Override
                    protected void _onError() {
                        mView.onError();
                    }
                });

    }

    public void initialDiscoverSecondCommentData(String channelId, String fId, String id, String type) {
        // subscribeResult yields the HttpResult envelope rather than the list, so the view receives
        // it still wrapped, under code 250.
        RxManager.getInstance().subscribeResult(discoverInteractor.getSecondCommentList(channelId, fId, id, type),
                new RxSubscriber<HttpResult<List<DiscoverCommentDetailBean>>>(true, context) {
                    @Override
                    protected void _onNext(HttpResult<List<DiscoverCommentDetailBean>> result) {
                        // A null envelope is dropped: neither onSuccess nor onError fires, so the
                        // view gets no answer at all for this request.
                        if (result != null) {
                            mView.onSuccess(250, result);
                        }
                    }

                    @Override
                    protected void _onError() {
                        // Errors carry no detail, so the view cannot tell which of the five
                        // requests failed.
                        mView.onError();
                    }
                });

    }

    public void initialUpdatePraise(String id, String correlateId, String type, String userId) {
        // subscribeResult keeps the String reply inside its HttpResult, so the view receives the
        // envelope itself rather than only the String.
        RxManager.getInstance().subscribeResult(discoverInteractor.updatePraise(id, correlateId, type, userId),
                new RxSubscriber<HttpResult<String>>(true, context) {
                    @Override
                    protected void _onNext(HttpResult<String> result) {
                        if (result != null) {
                            mView.onSuccess(310, result);
                        }
                    }

                    @Override
                    protected void _onError() {
                        mView.onError();
                    }
                });

    }

    public void initialUpdateAttention(String id, String type, String userId) {
        RxManager.getInstance().subscribeResult(discoverInteractor.updateAttention(id, type, userId),
                new RxSubscriber<HttpResult<String>>(true, context) {
                    @Override
                    protected void _onNext(HttpResult<String> result) {
                        // Same pattern as praise: a null envelope is dropped silently, and any
                        // other envelope reaches the view.
                        if (result != null) {
                            mView.onSuccess(330, result);
                        }
                    }

                    @Override
                    protected void _onError() {
                        mView.onError();
                    }
                });

    }
}
