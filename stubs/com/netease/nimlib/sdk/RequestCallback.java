// Stand-in for the NetEase NIM SDK (chat room): written from the app's calls, not from the library's source.
package com.netease.nimlib.sdk;

/** Result of a request, called on the main thread. */
public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
