/*
 * Holds two static values for the NIM code: a context and the current account string, set and read
 * through static accessors.
 */
package com.calvetia.reducefat.module.nim.cache;

import android.content.Context;

/**
 * 云信相关的全局缓存：应用上下文和当前登录的云信帐号。
 */
public class DemoCache {

    private static Context context;

    private static String account;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        // Keeps the application context when one exists, so the static field does not hold an
        // activity. A null result falls back to the context passed in.
        Context app = context.getApplicationContext();
        DemoCache.context = app != null ? app : context;
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }
}
