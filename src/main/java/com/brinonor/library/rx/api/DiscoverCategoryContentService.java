/*
 * Retrofit service with two GET calls that differ only in path (channelIndex versus channelIndex2)
 * and in result bean. Both place channelId and providerCode into the URL path.
 */
package com.brinonor.library.rx.api;

import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.bean.discover.CategoryContentBean;
import com.brinonor.library.rx.bean.discover.CategoryContentBean2;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface DiscoverCategoryContentService {
    String BASE_URL = ApiInterface.offline_ip;

    /**
     * Retrofit throws IllegalArgumentException if either path argument is null, so both ids must
     * be set before calling.
     */
    @GET("classification/channelIndex/{channelId}/{providerCode}")
    Observable<HttpResult<List<CategoryContentBean>>> getCategoryContentList(@Path("channelId") String channelId, @Path("providerCode") String providerCode);

    @GET("classification/channelIndex2/{channelId}/{providerCode}")
    Observable<HttpResult<List<CategoryContentBean2>>> getCategoryContentList2(@Path("channelId") String channelId, @Path("providerCode") String providerCode);
}
