/*
 * Shows discover category content and anchor rankings on a DiscoverView. Each public method takes
 * an Observable from its interactor and subscribes through the RxManager instance with an
 * RxSubscriber bound to the stored Context. On success it calls mView.onSuccess with a number that
 * tells the view which request answered, and every failure goes to mView.onError with no detail.
 */
package com.module.wyhpart.mvp.presenter.impl;

import android.content.Context;

import com.module.wyhpart.mvp.interactor.impl.DiscoverCategoryInteractorImpl;
import com.module.wyhpart.mvp.presenter.BasePresenter;
import com.module.wyhpart.mvp.view.DiscoverView;
import com.brinonor.library.rx.RxManager;
import com.brinonor.library.rx.RxSubscriber;
import com.brinonor.library.rx.bean.discover.AnchorRankingBean;
import com.brinonor.library.rx.bean.discover.CategoryContentBean;
import com.brinonor.library.rx.bean.discover.CategoryContentBean2;

import java.util.List;

public class DiscoverCategoryContentPresenterImpl extends BasePresenter<DiscoverView> {

    /**
     * Concrete interactor, created once in the constructor and reused for every request.
     */
    private DiscoverCategoryInteractorImpl discoverCategoryInteractor;
    /**
     * Handed to each RxSubscriber this presenter creates.
     */
    private Context context;

    public DiscoverCategoryContentPresenterImpl(Context context) {
        this.context = context;
        this.discoverCategoryInteractor = new DiscoverCategoryInteractorImpl();
    }

    /**
     * subscribeCon hands the subscriber the unwrapped list, not the HttpResult. mView must be set
     * before the response arrives, or the callback fails.
     */
    public void initialDiscoverTopContentData(String channelId, String providerCode) {
        RxManager.getInstance().subscribeCon(discoverCategoryInteractor.getDiscoverCategoryContentData(channelId, providerCode),
                new RxSubscriber<List<CategoryContentBean>>(true, context) {
                    @Override
                    protected void _onNext(List<CategoryContentBean> result) {
                        mView.onSuccess(150, result);
                    }

                    @Override
                    protected void _onError() {
                        // The error callback carries no arguments, so the view cannot learn which
                        // of the three requests failed.
                        mView.onError();
                    }
                });

    }

    /**
     * Uses the same success code 150 as initialDiscoverTopContentData. A view that issues both
     * must therefore tell the answers apart by element type, CategoryContentBean versus
     * CategoryContentBean2.
     */
    public void initialDiscoverTopContentData2(String channelId, String providerCode) {
        RxManager.getInstance().subscribeCon(discoverCategoryInteractor.getDiscoverCategoryContentData2(channelId, providerCode),
                new RxSubscriber<List<CategoryContentBean2>>(true, context) {
                    @Override
                    protected void _onNext(List<CategoryContentBean2> result) {
                        mView.onSuccess(150, result);
                    }

                    @Override
                    protected void _onError() {
                        mView.onError();
                    }
                });

    }

    /**
     * Answers under code 220 with the ranking list already unwrapped by subscribeCon.
     */
    public void initialAnchorRankingContentData(String rankingType,String type) {
        RxManager.getInstance().subscribeCon(discoverCategoryInteractor.getAnchorRankingData(rankingType,type),
                new RxSubscriber<List<AnchorRankingBean>>(true, context) {
                    @Override
                    protected void _onNext(List<AnchorRankingBean> result) {
                        mView.onSuccess(220, result);
                    }

                    @Override
                    protected void _onError() {
                        mView.onError();
                    }
                });

    }
}
