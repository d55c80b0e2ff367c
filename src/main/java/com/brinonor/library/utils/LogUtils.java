package com.brinonor.library.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void i(String msg) {
        // Log.i rejects a null message, so null is logged as the text "null".
        Log.i(TAG, String.valueOf(msg));
    }
}
