// Stand-in for the maker's SDK com.hzlh.sdk: written from the app's calls (the SDK itself was not available).
package com.hzlh.sdk.net;

import android.content.Context;

/**
 * Reply handler for YRequest's typed calls. YRequest calls exactly one of the four methods on the
 * main thread. The base methods do nothing; subclasses override them and call super.
 */
public class CallBack<T> {
    private final Context sdkContext;
    private final boolean sdkShowDialog;

    public CallBack(Context context) {
        this(context, false);
    }

    /** The flag's use in the original SDK is unknown (probably a loading dialog); it is only kept. */
    public CallBack(Context context, boolean showDialog) {
        this.sdkContext = context;
        this.sdkShowDialog = showDialog;
    }

    /** The reply parsed and its rt is 1. */
    public void onResultOk(T result) {
    }

    /** The reply parsed and its rt is not 1. */
    public void onResultError(T result) {
    }

    /** The reply body was empty or could not be parsed. */
    public void onNull() {
    }

    /** The request failed (no connection, timeout, HTTP error status). */
    public void onNetError() {
    }
}
