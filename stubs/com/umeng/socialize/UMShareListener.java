// Stand-in for the UMeng share SDK (com.umeng.socialize): written from the app's calls, not from the library's source.
// Share outcome callbacks. onStart has an empty default so a listener need not implement it.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {

    default void onStart(SHARE_MEDIA platform) {
    }

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
