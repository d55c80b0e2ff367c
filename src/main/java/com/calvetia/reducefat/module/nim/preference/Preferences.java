/*
 * A thin static wrapper over one private SharedPreferences file, "nim_user", holding one key for
 * the account and one for the token.
 */
package com.calvetia.reducefat.module.nim.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvetia.reducefat.module.nim.cache.DemoCache;

/**
 * 保存云信登录用的帐号和令牌。使用 DemoCache 中的上下文，需在 DemoCache.setContext 之后调用。
 * 没有保存过时返回 null。
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    private static void saveString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        // apply writes to disk in the background, but a read right after already sees the new
        // value in memory.
        editor.apply();
    }

    private static String getString(String key) {
        return getSharedPreferences().getString(key, null);
    }

    private static SharedPreferences getSharedPreferences() {
        // Looked up on every call rather than kept in a field; the framework hands back the same
        // instance for the same name.
        return DemoCache.getContext().getSharedPreferences("nim_user", Context.MODE_PRIVATE);
    }
}
