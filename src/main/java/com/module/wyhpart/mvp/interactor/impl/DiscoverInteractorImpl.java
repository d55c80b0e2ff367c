/*
 * Implements the discover interactor as thin forwarding over two network services, one for the
 * feed's top data and one for comments, praise and attention. Each call creates its service
 * through the NetManager instance and returns that service's Observable without transforming it.
 * The HttpResult envelope and any error therefore pass straight through to whoever subscribes,
 * which in the shown code is DiscoverPresenterImpl.
 */
package com.module.wyhpart.mvp.interactor.impl;

import com.module.wyhpart.mvp.interactor.DiscoverInteractor;
import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.api.DiscoverCategoryService;
import com.brinonor.library.rx.api.DiscoverCommentService;
import com.brinonor.library.rx.bean.TestBean;
import com.brinonor.library.rx.bean.discover.DiscoverCommentBean;
import com.brinonor.library.rx.bean.discover.DiscoverCommentDetailBean;
import com.brinonor.library.rx.net.NetManager;

import java.util.List;

import rx.Observable;

public class DiscoverInteractorImpl implements DiscoverInteractor {

    /**
     * Stateless, and DiscoverPresenterImpl builds one instance per presenter.
     */
    public DiscoverInteractorImpl() {
    }

    @Override
    public Observable<HttpResult<List<TestBean>>> getDiscoverTopData(String channelCode) {
        // Top data is fetched from the category service, keyed only by the channel code the caller
        // supplies.
        DiscoverCategoryService discoverCategoryService = NetManager.getInstance().create(DiscoverCategoryService.class);
        return discoverCategoryService.getCategoryList(channelCode);
    }

    @Override
    public Observable<HttpResult<List<DiscoverCommentBean>>> getCommentList(String channelId, String fId, String id, String type) {
        // All four keys are positional Strings, so their order must match the service signature,
        // and the compiler cannot catch a swap such as fId with id.
        DiscoverCommentService discoverCommentService = NetManager.getInstance().create(DiscoverCommentService.class);
        return discoverCommentService.getCommentList(channelId, fId, id, type);
    }

    @Override
    public Observable<HttpResult<List<DiscoverCommentDetailBean>>> getSecondCommentList(String channelId, String fId, String id, String type) {
        DiscoverCommentService discoverCommentService = NetManager.getInstance().create(DiscoverCommentService.class);
        return discoverCommentService.getSecondCommentList(channelId, fId, id, type);
    }

    @Override
    public Observable<HttpResult<String>> updatePraise(String id, String correlateId, String type, String userId) {
        // Praise and attention are writes whose payload is a single String, and the presenter
        // hands the whole envelope to the view.
        DiscoverCommentService discoverCommentService = NetManager.getInstance().create(DiscoverCommentService.class);
        return discoverCommentService.updatePraise(id, correlateId, type, userId);
    }

    @Override
    public Observable<HttpResult<String>> updateAttention(String id, String type, String userId) {
        DiscoverCommentService discoverCommentService = NetManager.getInstance().create(DiscoverCommentService.class);
        return discoverCommentService.updateAttention(id, type, userId);
    }

}
