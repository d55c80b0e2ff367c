/*
 * Retrofit service whose one call POSTs to interactive/index without parameters and emits a list
 * of CategoryContentBean items.
 */
package com.brinonor.library.rx.api;

import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.bean.discover.CategoryContentBean;

import java.util.List;

import retrofit2.http.POST;

import rx.Observable;

public interface HomeService {
    String BASE_URL = ApiInterface.offline_ip;

    @POST("interactive/index")
    Observable<HttpResult<List<CategoryContentBean>>> getHomeList();
}
