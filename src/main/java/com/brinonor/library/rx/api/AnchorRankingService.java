/*
 * Retrofit service whose one call POSTs to liveInteractive/anchorRanking with no body fields and
 * emits the ranked anchor list.
 */
package com.brinonor.library.rx.api;

import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.bean.discover.AnchorRankingBean;

import java.util.List;

import retrofit2.http.POST;

import rx.Observable;

public interface AnchorRankingService {
    String BASE_URL = ApiInterface.offline_ip;
    @POST("liveInteractive/anchorRanking")
    Observable<HttpResult<List<AnchorRankingBean>>> getAnchorRankingList();
}
