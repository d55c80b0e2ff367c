// Stand-in for the NetEase NIM SDK (chat room): written from the app's calls, not from the library's source.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * The stand-in's future: the in-process service decides the outcome at once, and each callback
 * given to setCallback gets it later on the main thread, as the SDK's callbacks come.
 */
public class StandInFuture<T> implements AbortableFuture<T> {
    private static Handler mainHandler;

    private final boolean ok;
    private final T result;
    private final int code;
    private final Throwable exception;

    private StandInFuture(boolean ok, T result, int code, Throwable exception) {
        this.ok = ok;
        this.result = result;
        this.code = code;
        this.exception = exception;
    }

    public static <T> StandInFuture<T> success(T result) {
        return new StandInFuture<T>(true, result, 200, null);
    }

    public static <T> StandInFuture<T> failed(int code) {
        return new StandInFuture<T>(false, null, code, null);
    }

    public static <T> StandInFuture<T> exception(Throwable exception) {
        return new StandInFuture<T>(false, null, 0, exception);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(result);
                } else if (exception != null) {
                    callback.onException(exception);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }

    /** Posts r to the main thread (always posted, never run in place). */
    public static synchronized void runOnMain(Runnable r) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }
}
