/*
 * Reacts to connectivity broadcasts by steering DownloadService according to the active network.
 * On Wi-Fi it resumes the current task and restarts automatic downloading. On mobile data it reads
 * the "mobile_download" preference to pick its branch. With no active network it posts a
 * NetworkEvent on the default EventBus and tells the user downloading stopped. Nothing happens
 * until DownloadService has published its static instance.
 */
package com.calvetia.reducefat.components.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.hzlh.sdk.util.YLog;
import com.calvetia.reducefat.components.download.DownloadService;
import com.calvetia.reducefat.events.NetworkEvent;
import com.calvetia.reducefat.util.SharePreferenceDataUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络状态切换监听
 *
 */
public class NetWorkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every branch below dereferences DownloadService.mInstance, so broadcasts arriving before
        // the service exists are dropped.
        if (null == DownloadService.mInstance){
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);//获取系统服务,连接管理者的抽象类
        NetworkInfo mobileInfo = manager.getActiveNetworkInfo();//获取网络连接信息
        //判断当前网络是否已经连接
        if (mobileInfo != null) {
            // A network that is present but not available falls through with no action and no log.
            if (mobileInfo.isAvailable()) {
                String name = mobileInfo.getTypeName();//获取网络连接类型的名称
                //当前的网络连接为wifi
                if (ConnectivityManager.TYPE_WIFI == mobileInfo.getType()) {
                    // Resuming and restarting happen only when hasProcessingTask(true) reports
                    // work. An idle queue just logs the switch.
                    if (DownloadService.mInstance.hasProcessingTask(true)) {
                        DownloadService.mInstance.resumeCurrent();
                        DownloadService.mInstance.restartAutoDownload();
                    }
                    YLog.i("切换到wifi环境");
                }
                //当前的网络连接为手机流量
                else if (mobileInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    //判断是否进行了下载操作
                    if (DownloadService.mInstance.hasProcessingTask(true)) {
                        // The stored flag chooses the branch. Both branches call resumeCurrent,
                        // and only the allowed branch also calls autoLoad.
                        boolean mobile_download = SharePreferenceDataUtil.getSharedBooleanData(context, "mobile_download");
                        //如果用户已允许使用流量进行下载，则直接开始下载操作
                        if (mobile_download) {
                            DownloadService.mInstance.resumeCurrent();
                            DownloadService.mInstance.autoLoad();
                            //未允许该选项，在用户点击下载后已将其停止下载操作
                        } else {
                            DownloadService.mInstance.resumeCurrent();
                            YLog.i("当前无WiFi，已为您停止下载2");
                            Toast.makeText(context, "当前无WiFi，已为您停止下载", Toast.LENGTH_SHORT).show();
                        }
                    }
                    YLog.i("切换到流量环境");
                }

            }
        } else {//网络断开
            // The event is posted before the download check, so subscribers hear of the disconnect
            // even when nothing is downloading.
            NetworkEvent msgEvent = new NetworkEvent();
            EventBus.getDefault().post(msgEvent);
            // Unlike the connected branches, this checks with false.
            if (DownloadService.mInstance.hasProcessingTask(false)) {
                DownloadService.mInstance.resumeCurrent();
                YLog.i("当前无WiFi，已为您停止下载1");
                Toast.makeText(context, "当前无WiFi，已为您停止下载", Toast.LENGTH_SHORT).show();
            }
            YLog.i("网络断开了");
        }

    }
}
