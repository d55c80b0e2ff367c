/*
 * Reads and writes string, boolean and int values in one private preferences file named after the
 * package. Every accessor goes through getPreferences.
 */
package com.calvetia.reducefat.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置读写，存放在以包名命名的 SharedPreferences 文件中。
 * 未保存过的键：字符串返回 ""，布尔返回 false，整数返回 0。
 */
public class SharePreferenceDataUtil {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void setSharedStringData(Context context, String key, String value) {
        // commit writes synchronously, so each setter blocks the calling thread until the disk
        // write finishes.
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static String getSharedStringData(Context context, String key) {
        String value = getPreferences(context).getString(key, "");
        // This guards against null, so callers never receive null.
        return value == null ? "" : value;
    }

    public static void setSharedBooleanData(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getSharedBooleanData(Context context, String key) {
        // A stored false and a key that was never saved look the same to the caller; likewise for
        // 0 in getSharedIntData.
        return getPreferences(context).getBoolean(key, false);
    }

    public static void setSharedIntData(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).commit();
    }

    public static int getSharedIntData(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }
}
