/*
 * Drives a queue of DownloadTask objects. Methods that queue or resume tasks set STATE_WAITING,
 * autoLoad picks the first waiting task, start spawns a Job thread, and the Job reports through
 * onProgress and onFinished, which post back to the main looper and ignore reports from any job
 * that is no longer currentJob. current and currentJob are always set and cleared together. Each
 * state change is written through saveTask and announced through postChange, and onFinished calls
 * autoLoad so the queue keeps moving.
 */
package com.calvetia.reducefat.components.download;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.hzlh.sdk.util.YLog;
import com.calvetia.reducefat.util.FileUtils;

import net.tsz.afinal.FinalDb;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 歌曲下载服务：任务排队，一次下载一首（OkHttp），文件存到 FileUtils.getTaskPath(task)。
 * 任务列表只在主线程上修改，事件（TaskChangeEvent、DownloadEvent）也在主线程上发出；
 * 任务用 FinalDb 保存，重启后仍在。mInstance 在 onCreate 中设置，onDestroy 后为 null。
 */
public class DownloadService extends Service {
    /**
     * Static handle for callers; null before onCreate and after onDestroy, so check it before each
     * use.
     */
    public static DownloadService mInstance;

    /** 同一时间只有一个下载线程写文件（被取消的线程退出后，下一个才开始）。 */
    private static final Object FILE_LOCK = new Object();

    /**
     * Kept in insertion order; autoLoad scans it from the front, so earlier tasks start first.
     */
    private final List<DownloadTask> tasks = new ArrayList<>();
    private FinalDb db;
    private OkHttpClient client;
    private Handler handler;
    private DownloadTask current;//正在下载的任务
    /**
     * Identity token for the running Job; callbacks compare against it to drop stale reports.
     */
    private Job currentJob;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler(Looper.getMainLooper());
        client = new OkHttpClient();
        db = FinalDb.create(getApplicationContext());
        for (DownloadTask task : db.findAll(DownloadTask.class)) {
            // 上次退出时还在下载的任务重新排队
            if (task.getState() == DownloadTask.STATE_LOADING) {
                // Saved as waiting, but onCreate does not call autoLoad, so nothing downloads
                // until a later call starts the queue.
                task.setState(DownloadTask.STATE_WAITING);
                saveTask(task);
            }
            tasks.add(task);
        }
        mInstance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (current != null) {
            // Stopped as waiting rather than paused, so the task is queued again next time.
            stopCurrent(DownloadTask.STATE_WAITING);
        }
        mInstance = null;
    }

    /**
     * 全部任务（按加入顺序）
     */
    public List<DownloadTask> getTasks() {
        // The live list, not a copy; read and change it only on the main thread.
        return tasks;
    }

    /**
     * 已完成的任务（按加入顺序）
     */
    public List<DownloadTask> getCompleteTasks() {
        List<DownloadTask> list = new ArrayList<>();
        for (DownloadTask task : tasks) {
            if (task.getState() == DownloadTask.STATE_COMPLETE) {
                list.add(task);
            }
        }
        return list;
    }

    /**
     * 歌曲的任务，没有时返回null
     */
    public DownloadTask getTask(String songId) {
        if (songId == null) {
            return null;
        }
        for (DownloadTask task : tasks) {
            if (songId.equals(task.getSongId())) {
                return task;
            }
        }
        return null;
    }

    /**
     * 歌曲已完成的任务，没有时返回null
     */
    public DownloadTask getCompleteTask(String songId) {
        DownloadTask task = getTask(songId);
        return task != null && task.getState() == DownloadTask.STATE_COMPLETE ? task : null;
    }

    /**
     * 加入下载队列。歌曲已在下载、等待或已完成时不再加入，只把那个任务的状态写到task上；
     * 已暂停或失败的旧任务由task取代。
     */
    public void addToQueue(DownloadTask task) {
        DownloadTask old = getTask(task.getSongId());
        if (old != null) {
            if (old.getState() == DownloadTask.STATE_LOADING
                    || old.getState() == DownloadTask.STATE_WAITING
                    || old.getState() == DownloadTask.STATE_COMPLETE) {
                // The caller's object only mirrors the existing state and is not stored; for
                // example, a song already complete leaves task at STATE_COMPLETE, with no event
                // posted.
                task.setState(old.getState());
                return;
            }
            // A paused or failed task is dropped from the list and the database; its .tmp file is
            // not deleted here.
            tasks.remove(old);
            db.delete(old);
        }
        task.setState(DownloadTask.STATE_WAITING);
        task.setLoaded(0);
        task.setTotal(0);
        tasks.add(task);
        saveTask(task);
        postChange(task);
        autoLoad();
    }

    /**
     * 立即下载该任务；正在下载的其他任务回到等待
     */
    public void startDownload(DownloadTask task) {
        DownloadTask target = getTask(task.getSongId());
        // Works on the stored task found by songId, not on the argument; it returns when no such
        // task exists or it is already running or complete. Paused and failed tasks start
        // directly.
        if (target == null || target == current || target.getState() == DownloadTask.STATE_COMPLETE) {
            return;
        }
        if (current != null) {
            // Stopped first so only one job is current at a time.
            stopCurrent(DownloadTask.STATE_WAITING);
        }
        start(target);
    }

    /**
     * 暂停歌曲的任务（下载中或等待中）
     */
    public void pauseTask(String songId) {
        DownloadTask task = getTask(songId);
        if (task == null) {
            return;
        }
        // Only running or waiting tasks change; paused, failed and complete ones are left as they
        // are.
        if (task == current) {
            stopCurrent(DownloadTask.STATE_PAUSE);
        } else if (task.getState() == DownloadTask.STATE_WAITING) {
            task.setState(DownloadTask.STATE_PAUSE);
            saveTask(task);
            postChange(task);
        }
    }

    /**
     * 没有下载中的任务时，开始第一个等待中的任务
     */
    public void autoLoad() {
        if (current != null) {
            return;
        }
        for (DownloadTask task : tasks) {
            if (task.getState() == DownloadTask.STATE_WAITING) {
                start(task);
                return;
            }
        }
    }

    /**
     * 失败的任务重新排队，再自动下载（如切换到wifi时）
     */
    public void restartAutoDownload() {
        for (DownloadTask task : tasks) {
            if (task.getState() == DownloadTask.STATE_ERROR) {
                task.setState(DownloadTask.STATE_WAITING);
                saveTask(task);
                postChange(task);
            }
        }
        autoLoad();
    }

    /**
     * 停下正在下载的任务，放回等待（网络变化时用；之后由autoLoad等重新开始）
     */
    public void resumeCurrent() {
        if (current != null) {
            stopCurrent(DownloadTask.STATE_WAITING);
        }
    }

    /**
     * 是否有处理中的任务：下载中的；includeWaiting为true时也算等待中的
     */
    public boolean hasProcessingTask(boolean includeWaiting) {
        for (DownloadTask task : tasks) {
            if (task.getState() == DownloadTask.STATE_LOADING
                    || (includeWaiting && task.getState() == DownloadTask.STATE_WAITING)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 全部暂停
     */
    public void pauseAll() {
        if (current != null) {
            stopCurrent(DownloadTask.STATE_PAUSE);
        }
        for (DownloadTask task : tasks) {
            if (task.getState() == DownloadTask.STATE_WAITING) {
                task.setState(DownloadTask.STATE_PAUSE);
                saveTask(task);
                postChange(task);
            }
        }
    }

    /**
     * 全部开始：未完成的任务都排队，再自动下载
     */
    public void resumeAll() {
        for (DownloadTask task : tasks) {
            if (task.getState() == DownloadTask.STATE_PAUSE || task.getState() == DownloadTask.STATE_ERROR) {
                task.setState(DownloadTask.STATE_WAITING);
                saveTask(task);
                postChange(task);
            }
        }
        autoLoad();
    }

    /**
     * 删除全部未完成的任务及其未下完的文件
     */
    public void removeLoadingTasks() {
        if (current != null) {
            // Cancelled without stopCurrent, so no separate event is posted for it; it falls into
            // the removal list below because its state is still STATE_LOADING, and clearing
            // currentJob makes its late callbacks be ignored.
            currentJob.cancel();
            current = null;
            currentJob = null;
        }
        List<DownloadTask> removed = new ArrayList<>();
        for (DownloadTask task : tasks) {
            if (task.getState() != DownloadTask.STATE_COMPLETE) {
                removed.add(task);
            }
        }
        tasks.removeAll(removed);
        for (DownloadTask task : removed) {
            db.delete(task);
            new File(FileUtils.getTaskPath(task) + ".tmp").delete();
            // Removed objects are marked STATE_NONE with 0 loaded before the event, so listeners
            // still holding them show them as not downloaded.
            task.setState(DownloadTask.STATE_NONE);
            task.setLoaded(0);
            postChange(task);
        }
    }

    private void start(DownloadTask task) {
        task.setState(DownloadTask.STATE_LOADING);
        saveTask(task);
        // current and currentJob are set before the thread starts, so the Job's first posted
        // callback already matches currentJob.
        current = task;
        currentJob = new Job(task);
        postChange(task);
        new Thread(currentJob, "download-" + task.getSongId()).start();
    }

    /** 取消当前下载，任务改为state */
    private void stopCurrent(int state) {
        DownloadTask task = current;
        // Sets the Job's cancelled flag and cancels its HTTP call; clearing currentJob makes any
        // report it still posts be ignored.
        currentJob.cancel();
        current = null;
        currentJob = null;
        task.setState(state);
        saveTask(task);
        postChange(task);
    }

    /** FinalDb没有更新，先删再存（存后绑定新id） */
    private void saveTask(DownloadTask task) {
        // An id of 0 means never saved. Example: saving the same task three times deletes it twice
        // and leaves it with the id from the third insert.
        if (task.getId() != 0) {
            db.delete(task);
        }
        db.saveBindId(task);
    }

    private void postChange(DownloadTask task) {
        EventBus.getDefault().post(new TaskChangeEvent(task));
        postList();
    }

    private void postList() {
        EventBus.getDefault().post(new DownloadEvent(new ArrayList<>(tasks)));
    }

    // ---- 下载线程回到主线程 ----

    private void onProgress(final Job job, final long loaded, final long total) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A report from a cancelled or replaced job can arrive late; it is dropped here.
                if (job != currentJob) {
                    return;
                }
                // Progress updates only the in-memory task and the list event; loaded and total
                // reach the database at the next saveTask.
                job.task.setLoaded(loaded);
                job.task.setTotal(total);
                postList();
            }
        });
    }

    private void onFinished(final Job job, final boolean success, final long loaded) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (job != currentJob) {
                    return;
                }
                DownloadTask task = job.task;
                // Cleared before autoLoad below so the next waiting task can start.
                current = null;
                currentJob = null;
                if (success) {
                    task.setLoaded(loaded);
                    // Total becomes the bytes written, so the size is known even when the server
                    // sent no length.
                    task.setTotal(loaded);
                    task.setState(DownloadTask.STATE_COMPLETE);
                } else {
                    task.setState(DownloadTask.STATE_ERROR);
                }
                saveTask(task);
                postChange(task);
                autoLoad();
            }
        });
    }

    /**
     * 一次下载：先写到 路径.tmp（有未下完的部分时用Range续传），下完后改名为任务路径。
     */
    private class Job implements Runnable {
        final DownloadTask task;
        final String url;
        final File target;
        final File temp;
        /**
         * Written by cancel on the main thread and read by the worker, hence volatile.
         */
        volatile boolean cancelled;
        volatile Call call;

        Job(DownloadTask task) {
            this.task = task;
            this.url = task.getPlayUrl();
            this.target = new File(FileUtils.getTaskPath(task));
            this.temp = new File(target.getPath() + ".tmp");
        }

        void cancel() {
            cancelled = true;
            // Read once into a local so the null check and the cancel see the same call.
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }

        @Override
        public void run() {
            synchronized (FILE_LOCK) {
                // The lock may be held by a cancelled job that is still exiting; a job cancelled
                // while waiting for the lock leaves without downloading.
                if (cancelled) {
                    return;
                }
                try {
                    download();
                } catch (Exception e) {
                    // A cancel makes the request or reads fail too; those failures are silent
                    // because whoever cancelled has already set the state.
                    if (!cancelled) {
                        YLog.e("下载失败 " + url + " " + e);
                        onFinished(this, false, 0);
                    }
                }
            }
        }

        private void download() throws IOException {
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            // Example: a 1,000,000-byte .tmp file sends Range: bytes=1000000-.
            long offset = temp.exists() ? temp.length() : 0;
            Request.Builder builder = new Request.Builder().url(url);
            if (offset > 0) {
                builder.header("Range", "bytes=" + offset + "-");
            }
            call = client.newCall(builder.build());
            // Catches a cancel that ran before call was assigned, when cancel had no call to stop.
            if (cancelled) {
                return;
            }
            Response response = call.execute();
            try {
                if (!response.isSuccessful()) {
                    if (response.code() == 416) {//续传位置不对，下次从头下载
                        // Deleted so the next attempt starts from byte 0; this attempt still
                        // fails.
                        temp.delete();
                    }
                    throw new IOException("HTTP " + response.code());
                }
                // A 200 reply to a Range request carries the whole file, so the .tmp file is
                // overwritten from the start. Example: offset 1,000,000 with a 200 reply resets
                // offset to 0.
                boolean append = offset > 0 && response.code() == 206;
                if (!append) {
                    offset = 0;
                }
                ResponseBody body = response.body();
                long length = body.contentLength();
                // Example: offset 1,000,000 and a 206 body of 4,000,000 give total 5,000,000. An
                // unknown length (-1) gives total 0.
                long total = length < 0 ? 0 : offset + length;
                long loaded = offset;
                int lastPercent = -1;
                InputStream in = body.byteStream();
                OutputStream out = new FileOutputStream(temp, append);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (cancelled) {
                            // Leaves the written part in .tmp for a later Range resume; both
                            // finally blocks still close the file and the response.
                            return;
                        }
                        out.write(buffer, 0, n);
                        loaded += n;
                        int percent = total > 0 ? (int) (loaded * 100 / total) : -1;
                        // Posts at most once per whole percent. With total 0 the percent stays -1,
                        // equal to the starting lastPercent, so no progress is posted at all.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            onProgress(this, loaded, total);
                        }
                    }
                } finally {
                    out.close();
                }
                if (cancelled) {
                    return;
                }
                if (total > 0 && loaded < total) {
                    // A short body becomes a failure; the partial .tmp stays for the next attempt
                    // to resume.
                    throw new IOException("incomplete " + loaded + "/" + total);
                }
                if (target.exists()) {
                    target.delete();
                }
                if (!temp.renameTo(target)) {
                    throw new IOException("rename failed " + target);
                }
                onFinished(this, true, loaded);
            } finally {
                response.close();
            }
        }
    }
}
