/*
 * Plays one live or on-demand video in a PLVideoView and keeps a VideoTracker proxy informed of
 * each playback state change. The url and the live and broadcasting flags come in as arguments
 * from getInstance; onCreateView then binds the views, reads those arguments and, unless a live
 * stream has not yet started, wires up the player listeners and sets the path. Player errors
 * either reload the stream or show a reload panel, using a 10 second window held in currentTime.
 * Controller visibility and screen orientation changes reach the hosting activity as VideoEvent
 * codes on the default EventBus, and the activity drives pausing and resuming through stop,
 * restart, pause, pauseByReply and resumePlay.
 */
package com.calvetia.reducefat.module.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gridsum.videotracker.VideoTracker;
import com.gridsum.videotracker.entity.LiveMetaInfo;
import com.gridsum.videotracker.entity.VideoInfo;
import com.gridsum.videotracker.entity.VodMetaInfo;
import com.gridsum.videotracker.provider.ILiveInfoProvider;
import com.gridsum.videotracker.provider.IVodInfoProvider;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.DateUtil;
import com.hzlh.sdk.util.YLog;
import com.hzlh.sdk.util.YToast;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.brinonor.library.utils.LogUtils;
import com.calvetia.reducefat.Api.video.bean.VideoListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;
import com.calvetia.reducefat.components.useraction.LivePlayProxy;
import com.calvetia.reducefat.components.useraction.TrackerPath;
import com.calvetia.reducefat.components.useraction.VodPlayProxy;
import com.calvetia.reducefat.events.VideoRefreshEvent;
import com.calvetia.reducefat.module.homepage.CntCenteApp;
import com.calvetia.reducefat.util.DeviceUtil;
import com.calvetia.reducefat.util.NetWorkUtil;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述: 视频播放页
 */
public class VideoFragment extends AppFragment implements View.OnClickListener {

    /**
     * Set in onAttach; the cast means this fragment can only be attached to a VideoPlayActivity,
     * which supplies the video bean and cover url.
     */
    private VideoPlayActivity activity;

    @Bind(R.id.media_controller)
    MediaControl mediaController;

    @Bind(R.id.videoview)
    PLVideoView videoview;

    @Bind(R.id.loadingView)
    LinearLayout loadingView;

    @Bind(R.id.control_area_view)
    View controlAreaView;

    @Bind(R.id.cover_img)
    ImageView coverImg;

    @Bind(R.id.reload_img)
    ImageView reloadImg;

    @Bind(R.id.not_start_txt)
    TextView notStartTxt;

    @Bind(R.id.reload_txt)
    TextView reloadTxt;

    @Bind(R.id.reload_layout)
    LinearLayout reloadLayout;

    /**
     * One event object is reused for every post, so only its code changes: 202 when controls show,
     * 201 when they hide, 102 for landscape and 101 for portrait.
     */
    private VideoEvent event = new VideoEvent();

    private String url;

    /**
     * Playback position in milliseconds, saved in stop and on the retry error codes, and used by
     * seekTo when an on-demand video is started again.
     */
    private long progress;

    /**
     * Set by stop when playback was running or buffering; restart only starts the video again when
     * this is true.
     */
    private boolean needsRestart = false;

    private boolean isLive;

    /**
     * For a live video, true once the stream is on air; a live video that is not yet on air gets
     * no player setup in initView.
     */
    private boolean isBroadcasting = false;

    private VideoListBean.VideosBean videosBean;

    /**
     * At most one of the two proxies is non-null after initVideoTracker, chosen by isLive, and
     * each callback below checks both.
     */
    public VodPlayProxy vodPlayProxy = null;

    public LivePlayProxy livePlayProxy = null;

    private View view;

    /**
     * Marks that pauseByReply paused running playback, so resumePlay restarts only what it paused
     * itself.
     */
    private boolean bPauseByReply = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video, null);
        // Binding has to come before initData and initView, because initView reads the bound views
        // straight away.
        ButterKnife.bind(this, view);
        initData();
        initView();
        return view;
    }

    /**
     * Packs the url and both flags into the fragment's arguments, which initData reads back when
     * the view is created.
     */
    public static final VideoFragment getInstance(String url, boolean isLive, boolean isBroadcasting) {
        VideoFragment fragment = new VideoFragment();
        Bundle bundle = new Bundle(3);
        bundle.putString("url", url);
        bundle.putBoolean("isLive", isLive);
        bundle.putBoolean("isBroadcasting", isBroadcasting);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (VideoPlayActivity) activity;
        EventBus.getDefault().register(this);
    }

    private void initData() {
        url = getArguments().getString("url");
        isLive = getArguments().getBoolean("isLive");
        isBroadcasting = getArguments().getBoolean("isBroadcasting");
        // createVideoBean supplies the metadata that initVideoInfo later turns into the tracker's
        // VideoInfo.
        videosBean = activity.createVideoBean();
    }

    private void initView() {
        initMediaController(isLive);
        // A live video that is not on air yet gets no listeners and no tracker; the loading view
        // is hidden and the controller is locked, and posting 202 tells the activity the same
        // thing it gets when the controls are shown.
        if (isLive && !isBroadcasting) {
            videoview.setVideoPath("");
            videoview.pause();
            loadingView.setVisibility(View.GONE);
            event.setEvent(202);
            mediaController.setShowHideAble(false);
            //将当前事件发送给activity
            EventBus.getDefault().post(event);
        } else {
            initVideoView(isLive, url);
        }
        // Only an on-air live stream gets the live label on its controller.
        if (isLive && isBroadcasting) {
            mediaController.setLiveStateLable("正在直播");
        }
        YPic.with(activity)
                .into(coverImg)
                .load(activity.getCoverUrl());
        // The cover image starts loading from the activity's url and is handed to the player as
        // its cover view.
        videoview.setCoverView(coverImg);
    }


    /**
     * 显示直播未开始信息
     *
     * @param notStartTxt 未开始时间
     */
    public void showNotStart(String notStartTxt) {
        // Once the stream is on air the not-started text is always hidden; when it is not, an
        // empty time leaves the text as it was.
        if (isBroadcasting) {
            this.notStartTxt.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(notStartTxt)) {
            this.notStartTxt.setVisibility(View.VISIBLE);
            this.notStartTxt.setText("────本次直播将于" + DateUtil.getHourMinute(notStartTxt) + "开始────");
        }
    }

    private void initVideoView(final boolean isLive, final String url) {
        // Any earlier tracking session ends first, because initVideoTracker replaces both proxy
        // fields with fresh ones.
        if (vodPlayProxy != null) {
            vodPlayProxy.endPlay(true);
        }

        if (livePlayProxy != null) {
            livePlayProxy.endPlay(true);
        }

        initVideoTracker(initVideoInfo(videosBean), isLive);
        // The new proxy starts its preparing phase, which onPrepared ends by calling endPreparing.
        if (vodPlayProxy != null) {
            vodPlayProxy.beginPreparing();
        }

        if (livePlayProxy != null) {
            livePlayProxy.beginPreparing();
        }

        controlAreaView.setOnClickListener(this);
        reloadImg.setOnClickListener(this);
        reloadTxt.setOnClickListener(this);
        videoview.setVideoPath(url);
        //设置 “建议长宽比”，可以让内部的 View 尽量使用这个长宽比来显示画面
        videoview.setDisplayAspectRatio(1);
        //设置用于展示 “桥接动画” 和 “缓冲动画” 的 View，当播放被中断时，该 View 会被自动展示，当播放恢复后，该 View 会被自动移除
        videoview.setBufferingIndicator(loadingView);
        //设置是否让屏幕一直保持点亮状态
        videoview.setScreenOnWhilePlaying(true);
        // Set before the path is given to the player, so that the next onPrepared starts playback
        // once and then clears the flag.
        bPreparing = true;
        videoview.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer plMediaPlayer) {
                LogUtils.i("bPreparing");
                // Runs only while a preparation asked for by this fragment is still pending; when
                // the flag is already clear, onPrepared does nothing.
                if (bPreparing) {
                    LogUtils.i("开始播放");
                    bPreparing = false;
                    if (videoview != null) {
                        videoview.start();
                        LogUtils.i("开始播放1111");
                        reloadLayout.setVisibility(View.GONE);
                        reloadImg.setVisibility(View.GONE);
                    }

                    if (vodPlayProxy != null) {
                        VodMetaInfo vodMetaInfo = new VodMetaInfo();
                        // PLMediaPlayer reports milliseconds and this integer division truncates
                        // to whole seconds, so 125900 ms gives 125.
                        vodMetaInfo.videoDuration = plMediaPlayer.getDuration() / 1000;
                        vodPlayProxy.endPreparing(true, vodMetaInfo);
                        vodPlayProxy.onStateChanged("playing");
                    }

                    if (livePlayProxy != null) {
                        livePlayProxy.endPreparing(true, new LiveMetaInfo());
                        livePlayProxy.onStateChanged("playing");
                    }
                }
            }
        });
        //重载机制相关
        videoview.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(PLMediaPlayer plMediaPlayer, int errorcode) {
                LogUtils.i("errorcode========" + errorcode);
                switch (errorcode) {
                    // The first group of codes retries by itself, unless showReload finds the
                    // previous reload or error was more than 10 seconds ago; in that case the
                    // reload panel is shown and nothing is retried.
                    case -2002:
                    case -104:
                        //当前视屏重新播放
                        progress = plMediaPlayer.getCurrentPosition();
                        if (videoview != null) {
                            if (!showReload(false)) {
                                videoview.setVideoPath(url);
                                if (isBroadcasting) videoview.start();
                                // Only an on-demand video seeks back; a live stream just rejoins
                                // at its current point.
                                if (!isLive) {
                                    Log.i("ijk", "progress=" + progress);
                                    videoview.seekTo(progress);
                                }
                            }
                        }

                        break;
                    // This second group never retries by itself; showReload(true) always shows the
                    // panel and also resets the 10 second window.
                    case -5:
                    case -110:
                    case -103:
                        //展示重载按钮
                        showReload(true);
                        YToast.shortToast(activity, "请检查网络状态！");
                        break;
                }
                // Every error code, including ones not in either group, is reported to the tracker
                // as buffering.
                if (vodPlayProxy != null) {
                    vodPlayProxy.onStateChanged("buffering");
                }

                if (livePlayProxy != null) {
                    livePlayProxy.onStateChanged("buffering");
                }
                return true;
            }
        });
        videoview.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer plMediaPlayer) {
                if (vodPlayProxy != null) {
                    vodPlayProxy.endPlay(true);
                    vodPlayProxy.onStateChanged("stopped");
                }

                if (livePlayProxy != null) {
                    livePlayProxy.endPlay(true);
                    livePlayProxy.onStateChanged("stopped");
                }
                // A finished on-demand video shows its cover and the replay image, and tapping
                // that image plays it again in onClick.
                if (!isLive) {
                    coverImg.setVisibility(View.VISIBLE);
                    reloadImg.setVisibility(View.VISIBLE);
                }
                // When a live stream ends with no network, the reload panel is shown by force,
                // since playback cannot recover without one.
                if (!NetWorkUtil.hasNet(activity) && isLive) {//无网重载TextView
                    showReload(true);
                }
            }
        });
        videoview.setOnSeekCompleteListener(new PLMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(PLMediaPlayer plMediaPlayer) {
                // A finished seek means a frame is on screen again, so the cover and both reload
                // views are hidden.
                coverImg.setVisibility(View.GONE);
                reloadImg.setVisibility(View.GONE);
                reloadLayout.setVisibility(View.GONE);
                if (vodPlayProxy != null) {
                    vodPlayProxy.onStateChanged("seeking");
                }

                if (livePlayProxy != null) {
                    livePlayProxy.onStateChanged("seeking");
                }
            }
        });
        AVOptions options = new AVOptions();
        // The live options are only set when isLive is true; an on-demand video gets an empty
        // AVOptions object.
        if (isLive) {
            //直播
            options.setInteger("live-streaming", 1);
            // 打开延时优化
            options.setInteger("delay-optimization", 1);
            options.setInteger("start-on-prepared", 0);
        }
        videoview.setAVOptions(options);
    }

    /**
     * Time of the last showReload call, starting at the moment the fragment instance is created.
     */
    private long currentTime = System.currentTimeMillis();

    /**
     * Returns true when the reload panel was shown, and the caller then does not retry. A call
     * that is not forced and comes within 10 seconds of the last one hides the panel and returns
     * false. Every call resets the window, so errors arriving every 5 seconds keep retrying for as
     * long as they come. With a first error 3 s after creation, 3000 <= 10000 and the stream
     * retries; with the next error 15 s later, the panel appears.
     */
    private boolean showReload(boolean isForce) {
        boolean bShow = false;//为ture时不再重载视屏
        if (!isForce && System.currentTimeMillis() - currentTime <= 10 * 1000) {
            currentTime = System.currentTimeMillis();
            reloadLayout.setVisibility(View.GONE);
        } else {
            currentTime = System.currentTimeMillis();
            reloadLayout.setVisibility(View.VISIBLE);
            bShow = true;
        }
        return bShow;
    }

    private void initMediaController(boolean isLive) {
        mediaController.setScreenListener(new MediaControl.ScreenListener() {
            @Override
            public void onFullScreenChanged() {
                // The button toggles: in landscape it goes back to portrait, and in any other
                // orientation it goes to landscape.
                if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    toNormalScreen();
                } else {
                    toFullScreen();
                }
            }
        });
        mediaController.setOnShownHideListener(new MediaControl.OnShownHideListener() {
            @Override
            public void onShown() {
                // The activity learns of controller visibility only through these posted codes,
                // 202 for shown and 201 for hidden.
                event.setEvent(202);
                //将当前事件发送给activity
                EventBus.getDefault().post(event);
            }

            @Override
            public void onHidden() {
                event.setEvent(201);
                //将当前事件发送给activity
                EventBus.getDefault().post(event);
            }
        });
        mediaController.setHideListener(new MediaControl.HideListener() {
            @Override
            public void onhide() {

            }
        });
        // Live playback has no seekable timeline, so its progress bar is disabled.
        if (isLive) {
            mediaController.setDisableProgress(true);
            mediaController.setType(MediaControl.PlayType.LIVE);
        } else {
            mediaController.setType(MediaControl.PlayType.REPLAY);
        }
        // Play and pause presses on the controller only update the tracker state; the controller
        // handles the player itself.
        mediaController.setListener(new MediaControl.PlayListener() {
            @Override
            public void onResume() {
                if (vodPlayProxy != null) {
                    vodPlayProxy.onStateChanged("playing");
                }

                if (livePlayProxy != null) {
                    livePlayProxy.onStateChanged("playing");
                }
            }

            @Override
            public void onPause() {
                if (vodPlayProxy != null) {
                    vodPlayProxy.onStateChanged("paused");
                }

                if (livePlayProxy != null) {
                    livePlayProxy.onStateChanged("paused");
                }
            }
        });
        videoview.setMediaController(mediaController);
    }

    /**
     * 切换成全屏
     */
    public void toFullScreen() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Changing the orientation is only requested here; code 102 tells the activity to adjust
        // its own layout for full screen.
        event.setEvent(102);
        //将当前事件发送给activity
        EventBus.getDefault().post(event);
    }

    /**
     * 切换成竖屏
     */
    public void toNormalScreen() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        event.setEvent(101);
        //将当前事件发送给activity
        EventBus.getDefault().post(event);
    }


    /**
     * Guards onPrepared. It is set in initVideoView and by the two reload clicks, and cleared the
     * first time onPrepared starts playback.
     */
    private boolean bPreparing = false;

    @Override
    public void onClick(View v) {
        // A tap on the video area toggles the controller and sends the same 201 or 202 code that
        // the show and hide listener uses.
        if (v == controlAreaView) {
            if (mediaController.isShowing()) {
                mediaController.hide();
                event.setEvent(201);
                //将当前事件发送给activity
                EventBus.getDefault().post(event);
            } else {
                mediaController.show();
                event.setEvent(202);
                //将当前事件发送给activity
                EventBus.getDefault().post(event);
            }
        } else if (v == reloadImg) {
            // The replay image restarts from the beginning with no seek, which is how a finished
            // on-demand video plays again.
            bPreparing = true;
            reloadImg.setVisibility(View.GONE);
            reloadLayout.setVisibility(View.GONE);
            if (videoview != null) {
                videoview.setVideoPath(url);
                if (!isLive) {
                    videoview.start();
                }
            }
        } else if (v == reloadTxt) {
            // The reload text resumes where the error left off: it starts on-air streams and puts
            // an on-demand video back at the saved position.
            bPreparing = true;
            if (videoview != null) {
                videoview.setVideoPath(url);
                if (isBroadcasting) videoview.start();
                if (!isLive) {
                    Log.i("ijk", "progress=" + progress);
                    videoview.seekTo(progress);
                }
            }
        }


    }

    public void stop() {
        if (videoview != null) {
            // A visible loading view counts as active too, so a stream that is still buffering is
            // also stopped fully and marked for restart.
            if (videoview.isPlaying() || loadingView.getVisibility() == View.VISIBLE) {
                needsRestart = true;
                progress = videoview.getCurrentPosition();
                videoview.stopPlayback();
            } else {
                needsRestart = false;
                videoview.pause();
            }
        }
    }

    public void setNeedsRestart(boolean needsRestart) {
        this.needsRestart = needsRestart;
    }

    public void restart() {
        // Only playback that stop fully stopped, or that setNeedsRestart flagged, is started
        // again.
        if (videoview != null && needsRestart) {
            start();
        }
    }

    public void start() {
        // The path is set again because stopPlayback in stop releases the stream; for on-demand
        // video the saved progress is sought after start.
        videoview.setVideoPath(url);
        videoview.start();
        if (!isLive) {
            videoview.seekTo(progress);
        }
    }

    public void pause() {
        if (videoview != null) {
            videoview.pause();
        }
    }

    public void pauseByReply() {
        if (videoview != null) {
            // Flags the pause only when the video was actually playing, so resumePlay leaves a
            // video that was already paused alone.
            if (videoview.isPlaying()) {
                videoview.pause();
                bPauseByReply = true;
            }
        }
    }

    public void resumePlay() {
        if (videoview != null) {
            if (bPauseByReply) {
                videoview.start();
                bPauseByReply = false;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (videoview != null) {
            // Playback stops before unbinding, because ButterKnife.unbind sets videoview and the
            // other bound fields to null.
            videoview.stopPlayback();
        }
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        // Both possible tracking sessions are closed so that a proxy does not stay in a playing
        // state after the view is gone.
        if (vodPlayProxy != null) {
            vodPlayProxy.endPlay(true);
            vodPlayProxy.onStateChanged("stopped");
        }

        if (livePlayProxy != null) {
            livePlayProxy.endPlay(true);
            livePlayProxy.onStateChanged("stopped");
        }
    }

    /**
     * 初始化 VideoTracker 数据监控
     *
     * @param videoInfo 视频基本信息
     * @param isLive    标记 直播[ true ] 还是 点播[ false ]
     */
    private void initVideoTracker(VideoInfo videoInfo, boolean isLive) {
        // Both proxies are cleared first, so exactly one exists afterwards, picked by isLive.
        livePlayProxy = null;
        vodPlayProxy = null;
        if (isLive) {
            // The live provider reports zero for frame rate and bitrate.
            ILiveInfoProvider liveInfoProvider = new ILiveInfoProvider() {
                @Override
                public double getFramesPerSecond() {
                    return 0.0;
                }

                @Override
                public double getBitrate() {
                    return 0.0;
                }
            };
            livePlayProxy = new LivePlayProxy(activity, videoInfo, liveInfoProvider);
            YLog.e("video create LivePlayProxy");
        } else {
            IVodInfoProvider vodInfoProvider = new IVodInfoProvider() {
                @Override
                public double getPosition() {
                    double position = 0;
                    if (videoview != null) {
                        // Milliseconds become seconds rounded half up to two places, so 65432 ms
                        // gives 65.43. The result is 0 once videoview has been unbound.
                        double pos = videoview.getCurrentPosition() / 1000.0;
                        BigDecimal bd = new BigDecimal(pos);
                        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                        position = bd.doubleValue();
                    }
                    return position;
                }

                @Override
                public double getFramesPerSecond() {
                    return 0.0;
                }

                @Override
                public double getBitrate() {
                    return 0.0;
                }
            };
            vodPlayProxy = new VodPlayProxy(activity, videoInfo, vodInfoProvider);
        }

    }

    private VideoInfo initVideoInfo(VideoListBean.VideosBean bean) {
        VideoInfo videoInfo = new VideoInfo("123456");
        videoInfo.VideoID = bean.getId() + "";
        videoInfo.VideoName = bean.getVideoTitle();//视频名称
        videoInfo.VideoUrl = bean.getVideoUrl();//视频地址
        videoInfo.VideoTVChannel = "-";//电视台
        videoInfo.VideoOriginalName = "-";//视频原始栏目名称
        videoInfo.Cdn = "ali";
        // Every literal "null" substring in the channel path becomes "-", the same placeholder
        // used for the other unknown fields above.
        videoInfo.VideoWebChannel = TrackerPath.videoWebChannel.replace("null", "-");

        videoInfo.extendProperty1 = "脂舍家APP_Android";//视频扩展参数1
        videoInfo.extendProperty2 = "脂舍家APP_Android_" + CntCenteApp.getAppVersionName();//视频扩展参数2
        videoInfo.extendProperty3 = DeviceUtil.getNetworkType(CntCenteApp.getInstance());//视频扩展参数3
        // These calls set static VideoTracker device values, so each call to initVideoInfo
        // overwrites them for the whole process.
        VideoTracker.setMfrs(DeviceUtil.getPhoneModel());//设备厂商
        VideoTracker.setDevice("Android");// 设备型号
        VideoTracker.setChip("Android_" + DeviceUtil.getBuildVersion());// 设备系统版本
        return videoInfo;
    }

    @Subscribe
    public void onEvent(VideoRefreshEvent event) {
        // Only type 3 refresh events are handled; they replace the bean and the live flag that the
        // next initVideoView call will use.
        if (event.getType() == 3) {
            VideoListBean.VideosBean bean = event.getBean();
            // A bean type of 0 means live and any other value means on demand.
            isLive = bean.getType() == 0 ? true : false;
            videosBean = bean;
        }

    }

}
