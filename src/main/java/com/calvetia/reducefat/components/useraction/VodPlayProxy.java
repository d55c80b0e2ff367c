/*
 * Adapts the player's IVideoTracer callbacks to one VodPlay created at construction time. Each
 * callback is passed to that object when it is present and is then logged with the on-demand tag.
 * The live-metadata overload is a no-op.
 */
package com.calvetia.reducefat.components.useraction;

import android.content.Context;

import com.gridsum.videotracker.entity.LiveMetaInfo;
import com.gridsum.videotracker.entity.VideoInfo;
import com.gridsum.videotracker.entity.VodMetaInfo;
import com.gridsum.videotracker.play.VodPlay;
import com.gridsum.videotracker.provider.IVodInfoProvider;
import com.hzlh.sdk.util.YLog;

/**
 * Forwards player events to the on-demand tracker, as LivePlayProxy does for live streams.
 */
public class VodPlayProxy implements IVideoTracer {
    public static final String TAG_LOG = "点播";
    private VodPlay vodPlay;

    public VodPlayProxy(Context context, VideoInfo videoInfo, IVodInfoProvider iVodInfoProvider) {
        // 初始化点播
        vodPlay = VideoTrackerHelper.getInstance(context).getVodPlay(videoInfo, iVodInfoProvider);
    }

    @Override
    public void beginPreparing() {
        if (vodPlay != null) {
            vodPlay.beginPerparing();
        }
        // Logged at error level on every call, even when vodPlay is null.
        YLog.e(TAG_LOG + "beginPreparing()");
    }

    @Override
    public void endPreparing(Boolean isSuccessful, VodMetaInfo vodMetaInfo) {
        if (vodPlay != null) {
            vodPlay.endPerparing(isSuccessful, vodMetaInfo);
        }
        YLog.e(TAG_LOG + "endPreparing(): " + isSuccessful);
    }

    /** On-demand playback has no live metadata, so this overload does nothing. */
    @Override
    public void endPreparing(Boolean isSuccessful, LiveMetaInfo liveMetaInfo) {
    }

    @Override
    public void onStateChanged(String state) {
        if (vodPlay != null) {
            vodPlay.onStateChanged(state);
        }
        YLog.e(TAG_LOG + "onStateChanged(): " + state);
    }

    @Override
    public void endPlay(Boolean isSuccessful) {
        if (vodPlay != null) {
            vodPlay.endPlay(isSuccessful);
        }
        YLog.e(TAG_LOG + "endPlay(): " + isSuccessful);
    }

    /**
     * Not part of IVideoTracer, so callers need a VodPlayProxy reference to reach it.
     */
    public void setVisibility(boolean isVisible) {
        if (vodPlay != null) {
            vodPlay.setVisibility(isVisible);
        }
    }
}
