/*
 * Retrofit service that GETs the category list for one providerCode, which Retrofit URL-encodes
 * and places as a path segment.
 */
package com.brinonor.library.rx.api;

import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.bean.TestBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface DiscoverCategoryService {
    String BASE_URL = ApiInterface.offline_ip;

    @GET("classification/channelType/{providerCode}")
    Observable<HttpResult<List<TestBean>>> getCategoryList(@Path("providerCode") String providerCode);
}
