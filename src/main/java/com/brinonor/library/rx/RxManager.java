package com.brinonor.library.rx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Runs Retrofit observables: the request on an io thread, the subscriber on the main thread.
 */
public class RxManager {
    private static RxManager instance;

    private RxManager() {
    }

    public static synchronized RxManager getInstance() {
        if (instance == null) {
            instance = new RxManager();
        }
        return instance;
    }

    /**
     * Delivers only con of the envelope (it may be null, e.g. an empty page). An answer with rt
     * other than 1 goes to _onError.
     */
    public <T> void subscribeCon(Observable<HttpResult<T>> observable, RxSubscriber<T> subscriber) {
        observable.map(new Func1<HttpResult<T>, T>() {
            @Override
            public T call(HttpResult<T> result) {
                check(result);
                return result.getCon();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Delivers the whole envelope, for callers that read tag, sum, icon, bannerList and the like. An
     * answer with rt other than 1 goes to _onError.
     */
    public <R extends HttpResult<?>> void subscribeResult(Observable<R> observable, RxSubscriber<R> subscriber) {
        observable.map(new Func1<R, R>() {
            @Override
            public R call(R result) {
                check(result);
                return result;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private static void check(HttpResult<?> result) {
        if (result == null) {
            throw new IllegalStateException("empty answer");
        }
        if (result.getRt() != 1) {
            throw new IllegalStateException("rt=" + result.getRt() + " " + result.getDes());
        }
    }
}
