/*
 * Declares the discover feed's data calls: top data, first- and second-level comment lists, and
 * praise and attention updates. Every result arrives as an Observable of HttpResult, and the two
 * updates carry a plain String payload.
 */
package com.module.wyhpart.mvp.interactor;

import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.bean.TestBean;
import com.brinonor.library.rx.bean.discover.DiscoverCommentBean;
import com.brinonor.library.rx.bean.discover.DiscoverCommentDetailBean;

import java.util.List;

import rx.Observable;

public interface DiscoverInteractor {

    Observable<HttpResult<List<TestBean>>> getDiscoverTopData(String channelCode);


    /**
     * Both comment levels take the same four keys in the same order and differ only in the element
     * type of the list.
     */
    Observable<HttpResult<List<DiscoverCommentBean>>> getCommentList(String channelId, String fId, String id, String type);

    Observable<HttpResult<List<DiscoverCommentDetailBean>>> getSecondCommentList(String channelId, String fId, String id, String type);

    Observable<HttpResult<String>> updatePraise(String id, String correlateId, String type, String userId);

    Observable<HttpResult<String>> updateAttention(String id, String sourceType, String userId);
}
