/*
 * Reads and writes strings in one private preferences file named by SP_NAME; every call opens that
 * file through the given context.
 */
package com.brinonor.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * library 自己的 SharedPreferences 读写
 */
public class SpUtils {
    private static final String SP_NAME = "brinonor_library";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key was never written.
     */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        // apply commits to memory at once and writes to disk in the background, without reporting
        // a failure.
        sp(context).edit().putString(key, value).apply();
    }
}
