// Stand-in for the NetEase NIM SDK (chat room): written from the app's calls, not from the library's source.
package com.netease.nimlib.sdk;

/** A future of a longer request (login, entering a room). */
public interface AbortableFuture<T> extends InvocationFuture<T> {
}
