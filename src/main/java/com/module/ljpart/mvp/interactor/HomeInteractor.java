/*
 * Declares the one request the home screen needs: the category content list, wrapped in
 * HttpResult, as an observable.
 */
package com.module.ljpart.mvp.interactor;

import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.bean.discover.CategoryContentBean;

import java.util.List;

import rx.Observable;

public interface HomeInteractor {
    Observable<HttpResult<List<CategoryContentBean>>> getHomeList();
}
