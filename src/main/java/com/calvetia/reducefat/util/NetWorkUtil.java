/*
 * Answers questions about the active connection: its type name, whether one is connected, and
 * whether it is Wi-Fi. All three go through a single lookup of the active NetworkInfo. A missing
 * connectivity service is handled the same as having no network.
 */
package com.calvetia.reducefat.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkUtil {

    /**
     * 当前连接的网络类型："WIFI"、"MOBILE" 等（NetworkInfo 的类型名）；没有连接时返回 ""。
     */
    public static String GetNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        String typeName = info.getTypeName();
        // Uppercasing gives labels such as "WIFI" or "MOBILE", and a null type name gives "".
        return typeName == null ? "" : typeName.toUpperCase();
    }

    /**
     * 是否有可用的网络连接
     */
    public static boolean hasNet(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // An active network that is not yet connected counts as no network.
        return info != null && info.isConnected();
    }

    /**
     * 当前是否连着 WiFi
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // context must be non-null, because it is dereferenced here without a check.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        return manager.getActiveNetworkInfo();
    }
}
