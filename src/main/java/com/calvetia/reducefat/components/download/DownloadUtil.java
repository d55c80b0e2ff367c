/*
 * Resumes queued downloads when the app reaches the home page, but only if the download service
 * exists, a connection is up, and either Wi-Fi is on or mobile-data downloads are allowed.
 */
package com.calvetia.reducefat.components.download;

import android.content.Context;

import com.calvetia.reducefat.util.NetWorkUtil;
import com.calvetia.reducefat.util.SharePreferenceDataUtil;

/**
 * 下载工具
 */
public class DownloadUtil {

    /**
     * 进入首页时继续未完成的下载：有等待中的任务，且在wifi下（或用户已允许用流量下载）时开始下载。
     * 下载服务还没有创建时不做任何事。
     */
    public static void checkDownload(Context context) {
        if (DownloadService.mInstance == null || !DownloadService.mInstance.hasProcessingTask(true)) {
            return;
        }
        if (!NetWorkUtil.hasNet(context)) {
            return;
        }
        // Mobile data counts only when the stored "mobile_download" flag is set; the earlier
        // returns ensure autoLoad is reached only with a live service and a connection.
        if (NetWorkUtil.isWifi(context) || SharePreferenceDataUtil.getSharedBooleanData(context, "mobile_download")) {
            DownloadService.mInstance.autoLoad();
        }
    }
}
