// Stand-in for the UMeng share SDK (com.umeng.socialize): written from the app's calls, not from the library's source.
// Share service stand-in: no platform app or network share channel exists here, so a share opens
// nothing and the listener gets onError (on the main thread, as the share SDK reports) with a
// Throwable saying sharing isn't available here. No share is ever reported as done.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    static final String NOT_AVAILABLE = "分享在此环境不可用 (sharing isn't available here)";

    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList;
    private UMWeb web;
    private UMImage image;
    private String text;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    /** The platforms a share panel would offer. */
    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shares straight to the set platform: fails, since no platform is reachable here. */
    public void share() {
        fail(platform);
    }

    /** Would open the share panel; there is no panel and no platform here: fails the same way. */
    public void open() {
        SHARE_MEDIA target = platform;
        if (target == null && displayList != null && displayList.length > 0) {
            target = displayList[0];
        }
        fail(target);
    }

    private void fail(final SHARE_MEDIA target) {
        final UMShareListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(target, new UnsupportedOperationException(NOT_AVAILABLE));
            }
        });
    }
}
