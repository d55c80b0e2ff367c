/*
 * Static helpers for reporting user behaviour. UploadAction and the start, login and logout
 * methods forward to the CountBehaviorApi singleton. The appTracker overloads take an Activity or
 * a Fragment and fill event type and detail with "-". They also replace a null event name or album
 * value with "-", build five labelled parameters, and send them through
 * GridsumWebDissector.trackEvent before logging. getMacAddress returns the Wi-Fi MAC without
 * colons, or a fixed fallback.
 */
package com.calvetia.reducefat.components.useraction;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Pair;

import com.gridsum.tracker.GridsumWebDissector;
import com.hzlh.sdk.util.YLog;
import com.calvetia.reducefat.Api.countBehavior.CountBehaviorApi;

import java.util.ArrayList;

public class UploadUserAction {

    /**
     * Prefix for appTracker log lines, so those lines can be filtered in the log.
     */
    public static final String APP_TRACKER_TAG = "MobileAppTracker";

    /**
     * 上報用戶行為數據
     */
    public static void UploadAction(String contentTypeId, String businessId, String isPlay, String isAlbum, String liveAlbumId) {
        // liveAlbumId is not forwarded in either overload, and status goes as null. This call
        // therefore equals the six-argument form with a null status.
        CountBehaviorApi.getInstance().countUserAction(contentTypeId, businessId, isPlay, isAlbum, null);
    }

    public static void UploadAction(String contentTypeId, String businessId, String isPlay, String isAlbum, String liveAlbumId, String status) {
        CountBehaviorApi.getInstance().countUserAction(contentTypeId, businessId, isPlay, isAlbum, status);
    }

    /**
     * 功能描述: 獲取用戶手機wifi Mac地址
     *
     * @param context:
     */
    public static String getMacAddress(Context context) {
        // wifi mac地址
        String macAddress = "000000000000";
        // The initial value is returned when WifiManager or its connection info is null, when the
        // reported MAC is empty, or when any exception occurs. Otherwise colons are stripped:
        // "12:34:56:78:9a:bc" becomes "123456789abc".
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = (null == wifi ? null : wifi.getConnectionInfo());

            if (null != info) {
                if (!TextUtils.isEmpty(info.getMacAddress()))
                    macAddress = info.getMacAddress().replace(":", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return macAddress;
    }


    /**
     * Description: App追踪
     * param  : - v1 : eventName 事件名称 (eventType="-", eventDetail="-")
     * param  : - v2 : eventType 事件类型
     * param  : - v3 : eventDetail 事件详情
     * param  : - v4 : value1 页面
     * param  : - v5 : value2 栏目层级一
     * param  : - v6 : value3 所属专辑
     * param  : - v7 : value4 位置
     * param  : - v8 : value5 行为类型
     * <p>
     */
    public static void appTracker(Activity activity, String eventName,
                                  String value1, String value2, String value3,
                                  String value4, String value5) {
        String eventType = "-";
        String eventDetail = "-";

        // Only eventName and value3 get the "-" default. value1, value2, value4 and value5 are
        // passed through, and null values end up inside the Pairs.
        eventName = eventName == null ? "-" : eventName;
        value3 = value3 == null ? "-" : value3;

        appTracker(activity, eventType, eventName, eventDetail, value1,
                value2, value3, value4, value5);
    }

    public static void appTracker(Fragment fragment, String eventName,
                                  String value1, String value2, String value3,
                                  String value4, String value5) {
        String eventType = "-";
        String eventDetail = "-";
        eventName = eventName == null ? "-" : eventName;
        value3 = value3 == null ? "-" : value3;

        appTracker(fragment, eventType, eventName, eventDetail, value1,
                value2, value3, value4, value5);
    }

    private static void appTracker(Activity activity, String eventType,
                                   String eventName, String eventDetail, String value1, String value2,
                                   String value3, String value4, String value5) {
        // The five Chinese labels become the parameter keys, in a fixed order: page, column level
        // one, album, position, action type.
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("页面", value1));
        params.add(new Pair<>("栏目层级一", value2));
        params.add(new Pair<>("所属专辑", value3));
        params.add(new Pair<>("位置", value4));
        params.add(new Pair<>("行为类型", value5));

        // Every event is sent with the same numeric argument, 200.
        GridsumWebDissector.getInstance().trackEvent(activity, eventType,
                eventName, eventDetail, 200, params);

        // Calls activity.getClass(), so a null activity throws here after the event has already
        // been sent.
        YLog.e(APP_TRACKER_TAG + " " + "activity=" + activity.getClass().getSimpleName()
                        + "\neventName=" + eventName
                        + ", value1=" + value1
                        + ", value2=" + value2
                        + ", value3=" + value3
                        + ", value4=" + value4
                        + ", value5=" + value5
        );
    }

    private static void appTracker(Fragment fragment, String eventType,
                                   String eventName, String eventDetail, String value1, String value2,
                                   String value3, String value4, String value5) {
        ArrayList<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("页面", value1));
        params.add(new Pair<>("栏目层级一", value2));
        params.add(new Pair<>("所属专辑", value3));
        params.add(new Pair<>("位置", value4));
        params.add(new Pair<>("行为类型", value5));

        // Mirrors the Activity overload with the same keys, order and value 200. A change to one
        // should be made to both.
        GridsumWebDissector.getInstance().trackEvent(fragment, eventType,
                eventName, eventDetail, 200, params);
        YLog.e(APP_TRACKER_TAG + " " + "fragment=" + fragment.getClass().getSimpleName()
                        + "\neventName=" + eventName
                        + ", value1=" + value1
                        + ", value2=" + value2
                        + ", value3=" + value3
                        + ", value4=" + value4
                        + ", value5=" + value5
        );
    }

    /**
     * 用户使用APP接口
     */
    public static void IphoneStart() {

        // Reports app use and takes no parameters. The content of the report is decided inside
        // CountBehaviorApi.
        CountBehaviorApi.getInstance().countUserStart();

    }

    /**
     * 用户登陆接口
     */
    public static void IphoneOnline() {
        // Reports a user login through the same singleton.
        CountBehaviorApi.getInstance().countUserLogin();
    }


    /**
     * 用户退出接口
     */
    public static void IphoneClose() {
        // Reports a user logout, the counterpart of IphoneOnline.
        CountBehaviorApi.getInstance().countUserLogout();
    }
}
