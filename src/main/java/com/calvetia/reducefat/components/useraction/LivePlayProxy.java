/*
 * Implements IVideoTracer for live playback. It obtains a LivePlay tracker from VideoTrackerHelper
 * and forwards each call to it when it is non-null, logging every call with the live tag. The
 * VodMetaInfo overload of endPreparing is empty, so only LiveMetaInfo reaches the tracker. endPlay
 * runs its forwarding on a new thread, while the other calls run on the caller's thread.
 */
package com.calvetia.reducefat.components.useraction;

import android.content.Context;

import com.gridsum.videotracker.entity.LiveMetaInfo;
import com.gridsum.videotracker.entity.VideoInfo;
import com.gridsum.videotracker.entity.VodMetaInfo;
import com.gridsum.videotracker.play.LivePlay;
import com.gridsum.videotracker.provider.ILiveInfoProvider;
import com.hzlh.sdk.util.YLog;

public class LivePlayProxy implements IVideoTracer {
    public static final String TAG = "直播";
    public static final String TAG_LOG = "直播";
    /**
     * Every forwarding method checks this for null, so if the helper returns null the proxy only
     * writes log lines.
     */
    private LivePlay livePlay;

    public LivePlayProxy(Context context, VideoInfo videoInfo, ILiveInfoProvider iVodInfoProvider) {
        // 初始化直播
        livePlay = VideoTrackerHelper.getInstance(context).getVodPlay(videoInfo, iVodInfoProvider);
    }

    /**
     * 播发器开始准备
     * 该方法在点击播放的时候就调用，或播放视频准备之前调用该方法
     */
    @Override
    public void beginPreparing() {
        if (livePlay != null) {
            livePlay.beginPerparing();
        }
        YLog.e(TAG_LOG + "beginPreparing()");
    }

    /**
     * Does nothing, not even logging. Live callers must use the LiveMetaInfo overload for the
     * tracker to see the end of preparation.
     */
    @Override
    public void endPreparing(Boolean isSuccessful, VodMetaInfo vodMetaInfo) {

    }

    /**
     * 播发器结束准备
     * @param isSuccessful:true,表示播放成功
     */
    @Override
    public void endPreparing(Boolean isSuccessful, LiveMetaInfo vodMetaInfo) {
        if (livePlay != null) {
            livePlay.endPerparing(isSuccessful, vodMetaInfo);
        }
        YLog.e(TAG_LOG + "endPreparing(): " + isSuccessful);
    }

    /**
     * 播放状态更新
     * 总的播放时间 totalPlayTime
     * 在上报数据时, 填充调用 setTotalPlayDuration从播放状态更新中取
     *
     * @param state 可能的状态:
     *              Play		播放
     *              Pause		暂停
     *              Drag 		拖动进度条
     *              Error		播放错误
     */
    @Override
    public void onStateChanged(String state) {
        if (livePlay != null)
            livePlay.onStateChanged(state);
        YLog.e(TAG_LOG + "onStateChanged(): " + state);
    }

    /**
     * 播放结束,当一次视频播放完成时,需要调用该接口
     *
     * @param isSuccessful:true, 表示播放成功
     */
    @Override
    public void endPlay(final Boolean isSuccessful) {
        // endPlay returns at once, and the tracker call and log run later on a separate thread.
        // They may therefore complete after subsequent calls made on this proxy.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (livePlay != null) {
                    livePlay.endPlay(isSuccessful);
                }
                YLog.e(TAG_LOG + "endPlay(): " + String.valueOf(isSuccessful));
            }
        }).start();
    }

    /**
     * Not part of IVideoTracer, so callers need a LivePlayProxy reference to reach it.
     */
    public void setVisibility(boolean isVisible) {
        if (livePlay != null)
            livePlay.setVisibility(isVisible);
        YLog.e(TAG_LOG + "setVisibility(): " + isVisible);
    }
}
