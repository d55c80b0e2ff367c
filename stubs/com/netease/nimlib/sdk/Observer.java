// Stand-in for the NetEase NIM SDK (chat room): written from the app's calls, not from the library's source.
package com.netease.nimlib.sdk;

import java.io.Serializable;

/** Receives one kind of event from the services. */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
