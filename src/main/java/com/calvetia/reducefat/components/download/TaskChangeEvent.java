/*
 * Event payload that wraps one DownloadTask by reference, so subscribers see the same object the
 * sender changed.
 */
package com.calvetia.reducefat.components.download;

/**
 * 单个下载任务的状态变化；在主线程上通过 org.greenrobot.eventbus 发出。
 */
public class TaskChangeEvent {
    private DownloadTask task;

    public TaskChangeEvent(DownloadTask task) {
        this.task = task;
    }

    public DownloadTask getTask() {
        return task;
    }
}
