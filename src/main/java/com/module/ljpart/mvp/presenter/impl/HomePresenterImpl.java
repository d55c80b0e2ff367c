/*
 * Presenter for the home screen: initialHomeData asks HomeInteractor for the category content list
 * and subscribes through RxManager. It passes a non-null result to the attached HomeView under tag
 * 170, or calls onError on failure. The context given at construction goes to the subscriber.
 */
package com.module.ljpart.mvp.presenter.impl;

import android.content.Context;

import com.module.ljpart.mvp.interactor.HomeInteractor;
import com.module.ljpart.mvp.interactor.impl.HomeInteractorImpl;
import com.module.ljpart.mvp.presenter.BaseLjPresenter;
import com.module.ljpart.mvp.view.HomeView;
import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.RxManager;
import com.brinonor.library.rx.RxSubscriber;
import com.brinonor.library.rx.bean.discover.CategoryContentBean;

import java.util.List;

public class HomePresenterImpl extends BaseLjPresenter<HomeView> {

    private Context context;
    private HomeInteractor homeInteractor;

    public HomePresenterImpl(Context context) {
        this.context = context;
        // The interactor is created here rather than passed in, so each presenter instance has its
        // own.
        homeInteractor = new HomeInteractorImpl();
    }

    public void initialHomeData() {
        // Both callbacks use mView without a null check, so a view must be attached before the
        // response arrives.
        RxManager.getInstance().subscribeResult(homeInteractor.getHomeList(), new RxSubscriber<HttpResult<List<CategoryContentBean>>>(true, context) {
            @Override
            protected void _onNext(HttpResult<List<CategoryContentBean>> listHttpResult) {
                // A null result is dropped: the view then gets neither onSuccess nor onError.
                if (listHttpResult != null) {
                    mView.onSuccess(170, listHttpResult);
                }
            }

            @Override
            protected void _onError() {
                mView.onError();
            }
        });
    }
}
