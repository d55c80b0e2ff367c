/*
 * Reports device and connection details for video statistics: the Android release string, the
 * model name and a network label. getNetworkType sorts mobile connections into generation buckets
 * by subtype. Connections that are neither Wi-Fi nor mobile get the platform's type name.
 */
package com.calvetia.reducefat.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 设备信息（视频统计上报用）
 */
public class DeviceUtil {

    /**
     * 系统版本号，如 "7.1.1"
     */
    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 手机型号
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 网络类型："WIFI"、"2G"、"3G"、"4G"，其他移动网络为 "MOBILE"，没有网络时为 ""。
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated like having no connection.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // An absent or disconnected network gives an empty string, not null.
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Other connection types, such as Ethernet, return getTypeName() unchanged, so labels
        // beyond WIFI, 2G, 3G, 4G and MOBILE can appear.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return info.getTypeName();
        }
        // GPRS, EDGE, CDMA, 1xRTT and iDEN count as 2G. UMTS, the EVDO variants, eHRPD and the
        // HSPA family count as 3G. LTE counts as 4G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            // Every other subtype, including unknown and newer ones, reports "MOBILE".
            default:
                return "MOBILE";
        }
    }
}
