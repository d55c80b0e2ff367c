/*
 * Builds the tracking description of whatever audio is playing and creates the live or on-demand
 * play objects that report it. A single instance is shared through getInstance. getVideoInfo reads
 * the current live entity or song from the static Constants fields, fills fixed labels and device
 * data, and also sets global device properties on VideoTracker. The two getVodPlay overloads wrap
 * that VideoInfo with a provider.
 */
package com.calvetia.reducefat.components.useraction;

import android.content.Context;

import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.module.homepage.CntCenteApp;
import com.calvetia.reducefat.util.DeviceUtil;
import com.gridsum.videotracker.VideoTracker;
import com.gridsum.videotracker.entity.VideoInfo;
import com.gridsum.videotracker.play.LivePlay;
import com.gridsum.videotracker.play.VodPlay;
import com.gridsum.videotracker.provider.ILiveInfoProvider;
import com.gridsum.videotracker.provider.IVodInfoProvider;

/**
 * 播放器打点: 为音频播放器(XlPlayerService)生成当前节目或歌曲的 VideoInfo, 并建立直播/点播的打点对象。
 */
public class VideoTrackerHelper {

    private static VideoTrackerHelper instance;
    private final Context context;

    private VideoTrackerHelper(Context context) {
        // The application context is kept so the long-lived singleton does not hold an Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized VideoTrackerHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VideoTrackerHelper(context);
        }
        return instance;
    }

    /**
     * 当前播放内容的 VideoInfo: 直播取当前节目, 点播取当前歌曲; type 1 为 hls 播放器, 2 为 MediaPlayer。
     */
    public VideoInfo getVideoInfo(int type, boolean isLive) {
        VideoInfo videoInfo = new VideoInfo("123456");
        // If the matching current item is null, the ID, name and URL fields keep whatever the
        // VideoInfo constructor gave them.
        if (isLive && Constants.curEntity != null) {
            videoInfo.VideoID = Constants.curEntity.getId();
            videoInfo.VideoName = Constants.curEntity.getName();
            videoInfo.VideoUrl = Constants.curEntity.getPlayUrl();
        } else if (!isLive && Constants.curSong != null) {
            videoInfo.VideoID = Constants.curSong.getId();
            videoInfo.VideoName = Constants.curSong.getName();
            videoInfo.VideoUrl = Constants.curSong.getPlayUrl();
        }
        videoInfo.VideoTVChannel = "-";
        videoInfo.VideoOriginalName = "-";
        // Only type 1 is reported as "hls"; any other value, including 2, is reported as "ali".
        videoInfo.Cdn = type == 1 ? "hls" : "ali";
        // Every occurrence of the substring "null" is replaced, so "home/null/list" becomes
        // "home/-/list".
        videoInfo.VideoWebChannel = TrackerPath.videoWebChannel.replace("null", "-");
        videoInfo.extendProperty1 = "脂舍家APP_Android";
        videoInfo.extendProperty2 = "脂舍家APP_Android_" + CntCenteApp.getAppVersionName();
        videoInfo.extendProperty3 = DeviceUtil.getNetworkType(context);
        // These VideoTracker setters are static, so each call to getVideoInfo sets them again for
        // all tracking.
        VideoTracker.setMfrs(DeviceUtil.getPhoneModel());
        VideoTracker.setDevice("Android");
        VideoTracker.setChip("Android_" + DeviceUtil.getBuildVersion());
        return videoInfo;
    }

    /** 直播打点对象 */
    public LivePlay getVodPlay(VideoInfo videoInfo, ILiveInfoProvider provider) {
        return new LivePlay(videoInfo, provider);
    }

    /** 点播打点对象 */
    public VodPlay getVodPlay(VideoInfo videoInfo, IVodInfoProvider provider) {
        return new VodPlay(videoInfo, provider);
    }
}
