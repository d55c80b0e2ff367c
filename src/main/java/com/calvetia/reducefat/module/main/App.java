/*
 * Application subclass of BaseApp whose overrides supply a fixed provide code, return null for
 * both OSS prefixes and report OSS support as off.
 */
package com.calvetia.reducefat.module.main;

import com.hzlh.sdk.ui.BaseApp;

public class App extends BaseApp {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public String getProvideCode() {
        return "3010";
    }

    @Override
    public String getOssPrefix() {
        return null;
    }

    @Override
    public String getOssPrefix2() {
        return null;
    }

    @Override
    public boolean openOssSupport() {
        return false;
    }
}
