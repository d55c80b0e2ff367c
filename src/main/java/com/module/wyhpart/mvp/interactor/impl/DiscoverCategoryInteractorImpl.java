/*
 * Implements the category interactor by creating a network service on each call and returning that
 * service's Observable unchanged. No service is kept in a field, so each method asks the
 * NetManager instance to create the service type again and then forwards its arguments.
 * Subscribing, threading and unwrapping of the envelope all happen later, in the presenter through
 * RxManager.
 */
package com.module.wyhpart.mvp.interactor.impl;

import com.module.wyhpart.mvp.interactor.DiscoverCategoryInteractor;
import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.api.AnchorRankingService;
import com.brinonor.library.rx.api.DiscoverCategoryContentService;
import com.brinonor.library.rx.bean.discover.AnchorRankingBean;
import com.brinonor.library.rx.bean.discover.CategoryContentBean;
import com.brinonor.library.rx.bean.discover.CategoryContentBean2;
import com.brinonor.library.rx.net.NetManager;

import java.util.List;

import rx.Observable;

public class DiscoverCategoryInteractorImpl implements DiscoverCategoryInteractor {

    /**
     * Holds no fields, and each presenter constructs its own instance.
     */
    public DiscoverCategoryInteractorImpl() {
    }

    @Override
    public Observable<HttpResult<List<CategoryContentBean>>> getDiscoverCategoryContentData(String channelId, String providerCode) {
        // Both content fetches use the same service type and differ only in the service method
        // they call and the bean type of the list.
        DiscoverCategoryContentService discoverCategoryService = NetManager.getInstance().create(DiscoverCategoryContentService.class);
        return discoverCategoryService.getCategoryContentList(channelId, providerCode);
    }

    @Override
    public Observable<HttpResult<List<CategoryContentBean2>>> getDiscoverCategoryContentData2(String channelId, String providerCode) {
        DiscoverCategoryContentService discoverCategoryService = NetManager.getInstance().create(DiscoverCategoryContentService.class);
        return discoverCategoryService.getCategoryContentList2(channelId, providerCode);
    }

    @Override
    public Observable<HttpResult<List<AnchorRankingBean>>> getAnchorRankingData(String rankingType,String type) {
        // Ranking data comes from a separate service type, created here in the same way.
        AnchorRankingService anchorRankingService = NetManager.getInstance().create(AnchorRankingService.class);
        return anchorRankingService.getAnchorRankingList();
    }
}
