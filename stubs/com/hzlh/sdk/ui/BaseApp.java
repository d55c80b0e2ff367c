// Stand-in for the maker's SDK com.hzlh.sdk: written from the app's calls (the SDK itself was not available).
package com.hzlh.sdk.ui;

import android.app.Application;
import android.util.DisplayMetrics;

import com.hzlh.sdk.constant.Screen;
import com.hzlh.sdk.pic.YPic;

/**
 * Application base class. The app supplies its provide code and OSS settings; onCreate fills the
 * screen metrics (Screen, YPic) and keeps the instance for HttpMap.
 */
public abstract class BaseApp extends Application {
    private static BaseApp sdkApp;

    /** The running BaseApp, or null before onCreate (or when the application is not a BaseApp). */
    public static BaseApp getBaseApp() {
        return sdkApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sdkApp = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Screen.density = dm.density;
        Screen.width = dm.widthPixels;
        YPic.screenWidth = dm.widthPixels;
        YPic.screenHeight = dm.heightPixels;
    }

    /** Provider code sent as systemCode. */
    public abstract String getProvideCode();

    /** OSS host prefix, or null. */
    public abstract String getOssPrefix();

    /** Second OSS host prefix, or null. */
    public abstract String getOssPrefix2();

    /** Whether OSS is used. */
    public abstract boolean openOssSupport();
}
