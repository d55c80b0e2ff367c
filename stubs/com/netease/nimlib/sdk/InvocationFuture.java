// Stand-in for the NetEase NIM SDK (chat room): written from the app's calls, not from the library's source.
package com.netease.nimlib.sdk;

/** Pending result of a service call; the callback is called on the main thread. */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
