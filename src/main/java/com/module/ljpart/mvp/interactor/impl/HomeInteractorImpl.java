/*
 * Implements HomeInteractor by getting a HomeService from the NetManager singleton and returning
 * its getHomeList observable unchanged, with no subscription or transformation in this layer.
 */
package com.module.ljpart.mvp.interactor.impl;

import com.module.ljpart.mvp.interactor.HomeInteractor;
import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.api.HomeService;
import com.brinonor.library.rx.bean.discover.CategoryContentBean;
import com.brinonor.library.rx.net.NetManager;

import java.util.List;

import rx.Observable;

public class HomeInteractorImpl implements HomeInteractor {
    @Override
    public Observable<HttpResult<List<CategoryContentBean>>> getHomeList() {
        // The service is looked up on each call, so the class holds no service in a field.
        HomeService homeService = NetManager.getInstance().create(HomeService.class);
        return homeService.getHomeList();
    }
}
