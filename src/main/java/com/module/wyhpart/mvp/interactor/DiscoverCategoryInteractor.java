/*
 * Declares the category screen's data calls: two content-list fetches keyed by channel and
 * provider, and an anchor-ranking fetch. Each call returns an Observable of an HttpResult
 * envelope, which a presenter later subscribes to.
 */
package com.module.wyhpart.mvp.interactor;

import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.bean.discover.AnchorRankingBean;
import com.brinonor.library.rx.bean.discover.CategoryContentBean;
import com.brinonor.library.rx.bean.discover.CategoryContentBean2;

import java.util.List;

import rx.Observable;

public interface DiscoverCategoryInteractor {

    Observable<HttpResult<List<CategoryContentBean>>> getDiscoverCategoryContentData(String channelId, String providerCode);

    Observable<HttpResult<List<CategoryContentBean2>>> getDiscoverCategoryContentData2(String channelId, String providerCode);

    Observable<HttpResult<List<AnchorRankingBean>>> getAnchorRankingData(String rankingType,String type);

}
