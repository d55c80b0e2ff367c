/*
 * Wraps the task list from DownloadService.postList, which passes a fresh copy each time, so
 * subscribers can keep or iterate it.
 */
package com.calvetia.reducefat.components.download;

import java.util.List;

/**
 * 下载列表变化（状态或进度），带全部任务；在主线程上通过 org.greenrobot.eventbus 发出。
 */
public class DownloadEvent {
    private List<DownloadTask> downloadTasks;

    public DownloadEvent(List<DownloadTask> downloadTasks) {
        this.downloadTasks = downloadTasks;
    }

    public List<DownloadTask> getDownloadTasks() {
        return downloadTasks;
    }
}
