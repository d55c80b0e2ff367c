/*
 * Runs audio playback as an Android service with two engines: a PLMediaPlayer for HLS streams (a
 * url containing ".m3u8", or any url while the current column id is "-5") and a framework
 * MediaPlayer for everything else. Callers use mPlay, mPause or mUserPause and mSeekTo; mPlay
 * either resumes the paused engine for the same url or sends a new url through start, which tears
 * down the old HLS player and builds the right one. Each state change goes through stateChange,
 * which updates the listener set with setChange, the analytics play proxies and, through a delayed
 * handler message, the notification bar and an EventBus event. One Handler carries the network
 * retry, song-change, programme-reload, notification and one-second timer work, and the
 * listen-time counter duration is shared by trackerDuration, recordListenTime and the pause and
 * start paths. The current programme, song, album and column id are read from static fields of
 * Constants at each decision.
 */
package com.calvetia.reducefat.components.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.gridsum.videotracker.entity.LiveMetaInfo;
import com.gridsum.videotracker.entity.VideoInfo;
import com.gridsum.videotracker.entity.VodMetaInfo;
import com.gridsum.videotracker.provider.ILiveInfoProvider;
import com.gridsum.videotracker.provider.IVodInfoProvider;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.ActivityStackManager;
import com.hzlh.sdk.util.DateUtil;
import com.hzlh.sdk.util.SPUtils;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YLog;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.brinonor.library.helper.user.ProgramListModel;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.radio.RadioApi;
import com.calvetia.reducefat.Api.record.RecordBean;
import com.calvetia.reducefat.Api.song.SongApi;
import com.calvetia.reducefat.components.download.DownloadService;
import com.calvetia.reducefat.components.screenLock.ScreenLockActivity;
import com.calvetia.reducefat.components.useraction.LivePlayProxy;
import com.calvetia.reducefat.components.useraction.TrackerPath;
import com.calvetia.reducefat.components.useraction.UploadUserAction;
import com.calvetia.reducefat.components.useraction.UserBehaviourHttp;
import com.calvetia.reducefat.components.useraction.VideoTrackerHelper;
import com.calvetia.reducefat.components.useraction.VodPlayProxy;
import com.calvetia.reducefat.constant.NoticeConstant;
import com.calvetia.reducefat.constant.PlayerConstant;
import com.calvetia.reducefat.events.PlayUpdateEvent;
import com.calvetia.reducefat.module.mine.record.RecordDBHelper;
import com.calvetia.reducefat.module.play.MyPlayer;
import com.calvetia.reducefat.util.NetWorkUtil;
import com.calvetia.reducefat.util.SharePreferenceDataUtil;
import com.calvetia.reducefat.util.TimerUtils;
import com.calvetia.reducefat.util.Util;

import java.math.BigDecimal;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class XlPlayerService extends Service {

    /**
     * Set in onCreate to the running service, so other code and the screen-off receiver can reach
     * it; it is null until the service has been created.
     */
    public static XlPlayerService instance;


    public XlPlayerService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service unbindable; it is reached through the static instance
        // field instead.
        return null;
    }

    /**
     * Gates the one-second position poller runnable: when false, the next run neither reports nor
     * reposts itself, which is how the poller stops.
     */
    public Boolean isRun = false;
    /**
     * The url last handed to start. mPlay compares against it to choose between resume and a fresh
     * start, and isHls on it picks which engine mPause and onDestroy act on. It becomes empty when
     * the MediaPlayer completes and mNextSong(false) returns false.
     */
    private String curPlayUrl = "";
    // 播放状态：0 停止，1 播放，2 暂停，3 缓冲
    private int state = 0;
    /**
     * Snapshot of state taken on transient or full focus loss; on focus gain playback restarts
     * only if this was PLAY_STATUS_ON, so a track the user had already paused stays paused.
     */
    private int stateBeforeFocusLoss = 0;
    /**
     * Framework player for non-HLS urls; created lazily in playDemandMusic, reused across tracks
     * through stop and reset, and released and nulled in its error listener.
     */
    private MediaPlayer mediaPlayer;
    /**
     * HLS player; start builds a new instance for each HLS url after stopping and releasing the
     * previous one.
     */
    private PLMediaPlayer hlsPlayer;
    /**
     * Analytics proxies; initVideoTracker clears both and then creates one of them, and
     * stateChange forwards every state to whichever is set.
     */
    public static VodPlayProxy vodPlayProxy = null;
    public static LivePlayProxy livePlayProxy = null;
    /**
     * Configured once in onCreate and passed to each new HLS player.
     */
    AVOptions mAVOptions;
    private AudioManager mAm;
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;

    /**
     * Message id for refreshing the notification bar; posted 100 ms after each state or song
     * change that a listener was told about.
     */
    private final int UPDATE_NOTICE_PLAY = 9999;
    /**
     * Dispatches the service's delayed messages: 1066 retries PlayOrWait, 1068 runs callSongChange
     * after a programme list reload, 1698 reloads the programme list for the current channel, and
     * UPDATE_NOTICE_PLAY posts a PlayUpdateEvent and redraws the notification. The position
     * poller, the listen-time counter and the close timers run on this handler as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1066:
                    PlayOrWait();
                    break;
                case 1068:
                    callSongChange();
                    break;
                case 1698:
                    // Constants.curEntity is read when the message fires, not when callSongChange
                    // scheduled it.
                    getProgramList(Constants.curEntity.getChannelId());
                    break;
                case UPDATE_NOTICE_PLAY:
                    //判断通知播放条显示
                    PlayUpdateEvent event = new PlayUpdateEvent();
                    EventBus.getDefault().post(event);
                    NoticePlayBar.getInstance(getApplicationContext()).setNoticeContent();
                    NoticePlayBar.getInstance(getApplicationContext()).showNotification();
                    break;
                default:
                    break;
            }
            // Returning true marks each message as handled, including unknown ids.
            return true;
        }
    });
    /**
     * Seconds of listening counted by trackerDuration since the last report; recordListenTime
     * sends it and zeroes it, as do mPause and the non-HLS branch of start.
     */
    private long duration;

    @Override
    public void onCreate() {
        instance = this;
        mAVOptions = new AVOptions();
        // Connection timeout of 10 000 ms; the frame timeout below is 30 000 ms.
        mAVOptions.setInteger("timeout", 10 * 1000);
        //设置获取视频帧超时回调（毫秒）
        mAVOptions.setInteger("get-av-frame-timeout", 30 * 1000);
        mAVOptions.setInteger("delay-optimization", 1);
        mAVOptions.setInteger("mediacodec", 2);
        // whether start play automatically after prepared
        mAVOptions.setInteger("start-on-prepared", 0);
        // Because start-on-prepared is 0, onPrepare must start the HLS player itself, and it does
        // so only while state is still buffering.
        mAVOptions.setInteger("live-streaming", 1);
        // Pauses on transient or full focus loss and resumes on gain only if playback was running
        // when focus was lost. On full loss the focus request is also abandoned, so no further
        // focus changes reach this listener until mPlay requests focus again.
        mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    // 短暂性丢失焦点
                    stateBeforeFocusLoss = state;
                    // mPause rather than mUserPause, so focus is kept and the transient loss can
                    // end in a gain.
                    if (state == PlayerConstant.PLAY_STATUS_ON) {
                        mPause();
                    }


                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    // 完全丢失焦点
                    stateBeforeFocusLoss = state;
                    if (state == PlayerConstant.PLAY_STATUS_ON) {
                        mPause();
                    }
                    if (mAm != null) {
                        mAm.abandonAudioFocus(mAudioFocusChangeListener);
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    // 重新获得焦点
                    if (stateBeforeFocusLoss == PlayerConstant.PLAY_STATUS_ON) {
                        // curPlayUrl is unchanged and state is paused, so mPlay takes its resume
                        // path instead of restarting the stream.
                        mPlay(curPlayUrl);
                    }

                }
            }
        };

        mAm = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        Util.showNotification(this);
        initNoticePlayReceiver();
        // Opens ScreenLockActivity when the screen turns off while a programme or song is current
        // and playing; FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service
        // context.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    YLog.e("收到锁屏广播");
                    if (Constants.curEntity != null || Constants.curSong != null) {
                        if (PlayerConstant.PLAY_STATUS_ON == instance.getState()) {
                            Intent i = new Intent(XlPlayerService.this, ScreenLockActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(receiver, filter);
        listenPhoneState();
    }

    /**
     * Does nothing for an empty url or when NetWorkUtil reports no network type. The same url in
     * paused state resumes the existing engine in place; any other call, including the same url
     * while playing or buffering, stores the url, restarts through start with startByUser true,
     * and fires callSongChange. For example, pausing url A and calling mPlay with A resumes at the
     * paused position, while calling it with B tears down A and starts B buffering.
     */
    public void mPlay(String playUrl) {
        if (!TextUtils.isEmpty(playUrl) && !NetWorkUtil.GetNetworkType(this).isEmpty()) {
            if (mAm != null) {
                // Focus is requested on each play and each resume, since mUserPause and full focus
                // loss abandon it.
                mAm.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN);
            }
            if (curPlayUrl.equals(playUrl) &&
                    state == PlayerConstant.PLAY_STATUS_PAUSE) {

                if (isHls(curPlayUrl) && hlsPlayer != null) {
                    hlsPlayer.start();
                    // mPause stopped the listen-time counter of an open live record; it counts on.
                    if (TrackerPath.recordId != null && Constants.curEntity != null && Constants.curEntity.getType().equals("1")
                            && !TextUtils.isEmpty(Constants.curEntity.getColumnRoomId())) {
                        handler.postDelayed(trackerDuration, 1000);
                    }
                    // The poller is restarted here for type "2" HLS programmes; for other HLS
                    // content it stays off.
                    if (Constants.curEntity != null && Constants.curEntity.getType().equals("2")) {
                        isRun = true;
                        handler.postDelayed(runnable, 1000);
                    }
                } else {
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                        isRun = true;
                        handler.postDelayed(runnable, 1000);
                    }
                }
                // mediaPlayerType 0 skips the proxies' endPreparing step, which belongs only to a
                // freshly prepared player.
                stateChange(PlayerConstant.PLAY_STATUS_ON, 0);
            } else {
                curPlayUrl = playUrl;
                start(curPlayUrl, true);
                callSongChange();
            }

        }
    }

    /**
     * Gives up audio focus before pausing, unlike mPause, so a later focus gain does not restart
     * playback.
     */
    public void mUserPause() {
        if (mAm != null) {
            mAm.abandonAudioFocus(mAudioFocusChangeListener);
        }
        mPause();
    }

    /**
     * Pauses whichever engine matches curPlayUrl, reports pending listen time, then stops the
     * counter and the position poller. removeCallbacks comes after recordListenTime because that
     * method may itself post trackerDuration; removing it afterwards leaves no counter running
     * while paused.
     */
    public void mPause() {
        if (isHls(curPlayUrl)) {
            if (hlsPlayer != null) {
                hlsPlayer.pause();
            }
        } else {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }
        recordListenTime();
        handler.removeCallbacks(trackerDuration);
        duration = 0;
        isRun = false;
        stateChange(PlayerConstant.PLAY_STATUS_PAUSE, 0);

    }

    /**
     * seconds is a position, for example 90 -> 90,000 ms. Only the MediaPlayer seeks; HLS streams
     * ignore this.
     */
    public void mSeekTo(int seconds) {
        // Seeks are skipped when no network type is reported.
        if (mediaPlayer != null && !NetWorkUtil.GetNetworkType(this).isEmpty()) {
            mediaPlayer.seekTo(seconds * 1000);
        }
    }

    /**
     * Ends the running analytics session only for user-started plays, so an automatic restart from
     * PlayOrWait keeps it. The MediaPlayer is only paused here because playDemandMusic resets and
     * reuses it, while an HLS player is stopped, released and dropped because a new one is built
     * per url. isHls on the new url then picks the HLS path or playDemandMusic.
     */
    private void start(String url, boolean startByUser) {
        if (livePlayProxy != null && startByUser) {
            livePlayProxy.endPlay(true);
        }
        if (vodPlayProxy != null && startByUser) {
            vodPlayProxy.endPlay(true);
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        if (hlsPlayer != null) {
            hlsPlayer.stop();
            hlsPlayer.release();
            hlsPlayer = null;
        }

        isRun = false;
        if (isHls(url)) {
            if (change != null) {
                // Resets the shown position to 0 of 0, since the HLS path has no MediaPlayer to
                // poll.
                change.onPosChange(0, 0);
            }
            hlsPlayer = new PLMediaPlayer(XlPlayerService.this, mAVOptions);
            // Trackers for HLS use type 1 and are set up only when the user started the play; a
            // restart from PlayOrWait keeps the proxies already in place.
            if (Constants.curEntity != null && Constants.curEntity.getType().equals("1") && startByUser) {
                //直播视频播放埋点
                initVideoTracker(1, true);
                // 调用开始准备播放播放器
                if (livePlayProxy != null) {
                    livePlayProxy.beginPreparing();
                }
            } else if (Constants.curEntity != null && Constants.curEntity.getType().equals("2") && startByUser) {
                //点播视频播放埋点
                initVideoTracker(1, false);
                if (vodPlayProxy != null) {
                    vodPlayProxy.beginPreparing();
                }
            }
            hlsPlayer.setOnPreparedListener(onPrepare);
            // 注册播放完成事件监听器
            hlsPlayer.setOnCompletionListener(OnCompletion);
            // 注册播放出错事件监听器
            hlsPlayer.setOnErrorListener(OnError);
            //设置屏幕锁定播放
            hlsPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            try {
                // If setDataSource or prepareAsync throws, the exception is only logged and state
                // keeps its previous value, because the change to buffering comes after both
                // calls.
                hlsPlayer.setDataSource(url);
                hlsPlayer.prepareAsync();
                // onPrepare checks for this buffering state before it starts the player.
                stateChange(PlayerConstant.PLAY_STATUS_BUFFERING, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Before a non-HLS url plays, pending listen time is reported and the counter stopped
            // here, because the MediaPlayer's prepared listener does not call recordListenTime.
            recordListenTime();
            handler.removeCallbacks(trackerDuration);
            duration = 0;
            playDemandMusic(curPlayUrl);
        }


    }

    /**
     * 收听时长接口调用
     */
    private void recordListenTime() {
        if (Constants.curEntity != null) {
            if (!TextUtils.isEmpty(Constants.curEntity.getColumnRoomId())) {
                if (Constants.curEntity.getType().equals("1")) {
                    if (TrackerPath.recordId == null) {
                        UserBehaviourHttp.liveListenTimeRecord(this, Constants.curEntity.getColumnId(), Constants.curEntity.getId(), 1, "");
                        handler.postDelayed(trackerDuration, 1000);
                    } else {
                        // A zero duration means nothing was counted since the last report, so no
                        // report is sent and the counter is left as it is.
                        if (duration > 0) {
                            UserBehaviourHttp.liveListenTimeRecord(this, Constants.curEntity.getColumnId(), Constants.curEntity.getId(), duration, TrackerPath.recordId);
                            if (isHls(curPlayUrl)) {
                                UserBehaviourHttp.liveListenTimeRecord(this, Constants.curEntity.getColumnId(), Constants.curEntity.getId(), 1, "");
                                duration = 0;
                                // One counter chain only: a stream switch arrives here with the
                                // old chain still running.
                                handler.removeCallbacks(trackerDuration);
                                handler.postDelayed(trackerDuration, 1000);
                            }
                        }


                    }
                } else {
                    if (duration > 0) {
                        UserBehaviourHttp.liveListenTimeRecord(this, Constants.curEntity.getColumnId(), Constants.curEntity.getId(), duration, TrackerPath.recordId);
                        // Clearing the record id sends the next type "1" entity with a room id
                        // down the branch that reports 1 and starts counting afresh.
                        TrackerPath.recordId = null;
                        handler.removeCallbacks(trackerDuration);
                        duration = 0;
                    }
                }
            } else {
                if (duration > 0) {
                    UserBehaviourHttp.liveListenTimeRecord(this, Constants.curEntity.getColumnId(), Constants.curEntity.getId(), duration, TrackerPath.recordId);
                    TrackerPath.recordId = null;
                    handler.removeCallbacks(trackerDuration);
                    duration = 0;
                }
            }
        }
    }


    /**
     * Checks for a network once a second through message 1066 until one is reported, then restarts
     * curPlayUrl with startByUser false, so the current analytics session is not ended and the HLS
     * path sets up no new tracker.
     */
    public void PlayOrWait() {
        if (NetWorkUtil.GetNetworkType(this).isEmpty()) {
            handler.sendEmptyMessageDelayed(1066, 1000);
        } else {

            start(curPlayUrl, false);
        }
    }

    /**
     * Builds a history record from the current song plus either the current album, when the
     * album's column matches curColumnId, or, for column ids "-2" and "-6", the song's own anchor
     * and provider fields. For any other column the name stays empty and nothing is stored. The
     * insert runs on a new thread so the database write stays off the handler's thread.
     */
    public void saveToLocal() {
        final RecordBean bean = new RecordBean();
        bean.setDate(String.valueOf(new Date().getTime()));
        if (Constants.curAlbum != null && Constants.curAlbum.getColumnId().equals(Constants.curColumnId)) {
            bean.setName(Constants.curSong.getName());
            bean.setRecordId(Constants.curSong.getId());
            bean.setPlayUrl(Constants.curSong.getPlayUrl());
            // Falls back to the album logo when the song has none.
            if (StringUtils.isEmpty(Constants.curSong.getLogoUrl())) {
                bean.setPicUrl(Constants.curAlbum.getLogoUrl());
            } else {
                bean.setPicUrl(Constants.curSong.getLogoUrl());
            }
            bean.setDescribe(Constants.curAlbum.getColumnName());
            bean.setColumnId(Constants.curAlbum.getColumnId());
            bean.setColumnName(Constants.curAlbum.getColumnName());
            bean.setProviderCode(String.valueOf(Constants.curAlbum.getProviderCode()));
        } else if (Constants.curColumnId.equals("-2") || Constants.curColumnId.equals("-6")) {
            bean.setDescribe(Constants.curSong.getAnchorperson());
            bean.setName(Constants.curSong.getName());
            bean.setRecordId(Constants.curSong.getId());
            bean.setColumnId(Constants.curColumnId);
            bean.setColumnName(Constants.curSong.getAnchorperson());
            bean.setProviderCode(Constants.curSong.getProviderName());
            bean.setPicUrl(Constants.curSong.getLogoUrl());
            bean.setPlayUrl(Constants.curSong.getPlayUrl());
        }
        if (!TextUtils.isEmpty(bean.getName())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    RecordDBHelper.getInstance(XlPlayerService.this).insert(bean);
                }
            }).start();
        }
    }

    /**
     * An empty or null url is never HLS; otherwise column id "-5" makes any url HLS, and other
     * columns need ".m3u8" somewhere in the url, even ahead of a query string.
     */
    public boolean isHls(String url) {
        return TextUtils.isEmpty(url) ? false : (Constants.curColumnId.equals("-5") ? true :
                (url.contains(".m3u8") ? true : false));
    }

    /**
     * Plays a non-HLS url on the reused MediaPlayer. Column "-3" gets a live tracker, "-1" gets no
     * new tracker, and any other column an on-demand one; type 2 makes the on-demand tracker read
     * positions from mediaPlayer.
     */
    private void playDemandMusic(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        if (Constants.curColumnId.equals("-3")) {
            //当前频率打点
            initVideoTracker(2, true);
            if (livePlayProxy != null) {
                livePlayProxy.beginPreparing();
            }
        } else if (!Constants.curColumnId.equals("-1")) {
            initVideoTracker(2, false);
            if (vodPlayProxy != null) {
                vodPlayProxy.beginPreparing();
            }
        }
        // stop followed by reset returns the reused player to the idle state that setDataSource
        // requires.
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        //设置屏幕锁定播放
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            stateChange(PlayerConstant.PLAY_STATUS_BUFFERING, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                // Starts playback and the poller, and reports playing with type 2 so the proxies
                // receive the MediaPlayer duration. For columns other than "-1", a saved position
                // is resumed only when the saved song id equals the current song: play_pos 75 for
                // the same id seeks to 75 000 ms. The total in seconds and the current song id are
                // then saved for the next prepare.
                mp.start();
                isRun = true;
                stateChange(PlayerConstant.PLAY_STATUS_ON, 2);
                handler.postDelayed(runnable, 1000);
                if (!Constants.curColumnId.equals("-1") && Constants.curSong != null) {
                    String id = SPUtils.getInstance(getApplicationContext()).getString("play_songid");
                    int seek = SPUtils.getInstance(getApplicationContext()).getInt("play_pos");
                    if (id != null && id.equals(Constants.curSong.getId())) {
                        if (seek > 0) {
                            mp.seekTo(seek * 1000);
                        }
                    }
                    SPUtils.getInstance(getApplicationContext()).putInt("play_total", mp.getDuration() / 1000);
                    SPUtils.getInstance(getApplicationContext()).putString("play_songid", Constants.curSong.getId());
                    // A missing or "00:00" duration on the song triggers uploadSongDuration, now
                    // that the prepared player knows the length.
                    if (TextUtils.isEmpty(Constants.curSong.getDuration()) || "00:00".equals(Constants.curSong.getDuration())) {
                        if (instance != null) {
                            uploadSongDuration(Constants.curSong.getId());
                        }
                    }
                }
            }
        });
        // 注册播放完成事件监听器
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                if (!Constants.curColumnId.equals("-1")) {
                    // Clears the saved position so the same song played again starts at 0 instead
                    // of near its end.
                    SPUtils.getInstance(getApplicationContext()).putInt("play_pos", 0);
                }


                // On a false result from mNextSong(false), playback is marked stopped, curPlayUrl
                // is cleared so a later mPlay of the same url starts afresh, and the listener is
                // shown position 0 of the total.
                if (!MyPlayer.getInstance(XlPlayerService.this).mNextSong(false)) {
                    stateChange(PlayerConstant.PLAY_STATUS_OFF, 0);
                    curPlayUrl = "";
                    if (change != null) {
                        isRun = false;
                        change.onPosChange(0, mediaPlayer.getDuration() / 1000);
                    }
                }
            }
        });


        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                // A finished seek is reported to each set proxy as the "seeking" state.
                if (livePlayProxy != null) {
                    livePlayProxy.onStateChanged("seeking");
                }
                if (vodPlayProxy != null) {
                    vodPlayProxy.onStateChanged("seeking");
                }
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The failed player is released and nulled so the next playDemandMusic creates a
                // fresh one.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                stateChange(PlayerConstant.PLAY_STATUS_OFF, 0);
                return false;
            }
        });

        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                switch (what) {
                    // Buffering start and end map to the buffering and playing states; other info
                    // codes change nothing.
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        stateChange(PlayerConstant.PLAY_STATUS_BUFFERING, 0);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        stateChange(PlayerConstant.PLAY_STATUS_ON, 0);
                        break;
                    default:
                }
                return false;
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the engine matching curPlayUrl is stopped and released.
        if (isHls(curPlayUrl)) {
            if (hlsPlayer != null) {
                hlsPlayer.stop();
                hlsPlayer.release();
                hlsPlayer = null;
            }
        } else {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

    }

    /**
     * Reports position and total in whole seconds once a second while isRun holds, saving the
     * position for columns other than "-1" so the prepared listener can resume there. With no
     * MediaPlayer both stay 0 and 0 of 0 is reported. The curPos <= total check drops readings
     * such as 121 of 120, where the position has passed the duration.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isRun) {
                int curPos = 0;
                int total = 0;
                if (mediaPlayer != null) {
                    curPos = mediaPlayer.getCurrentPosition() / 1000;
                    total = mediaPlayer.getDuration() / 1000;
                    if (!Constants.curColumnId.equals("-1")) {
                        SPUtils.getInstance(getApplicationContext()).putInt("play_pos", curPos);
                    }
                }
                if (change != null && curPos <= total) {
                    change.onPosChange(curPos, total);
                }
                // Reposted only while isRun holds; setting isRun false ends the chain at the next
                // tick.
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Sends the MediaPlayer's duration, converted from ms to whole seconds and formatted by
     * TimerUtils.douToTime, for the given song id; mediaPlayer must be non-null, which holds when
     * the prepared listener calls it.
     */
    public void uploadSongDuration(String songId){
        new SongApi().uploadSongDuration(TimerUtils.douToTime(mediaPlayer.getDuration() / 1000),songId);
    }

    public String getCurPlayUrl() {
        return curPlayUrl;
    }

    public int getState() {
        return state;
    }

    /**
     * Notifies the listener and schedules a notification refresh, then re-arms the programme
     * reload: a pending 1698 is dropped and, for column "-1" with a type "1" entity that has an
     * end time, 1698 is scheduled for that end time. It also posts behaviour events, stores a
     * history record except for columns "-3" and "-5", and saves the current column id and the
     * current programme or song through Util.
     */
    public void callSongChange() {
        if (change != null) {
            change.onSongChange();
            handler.sendEmptyMessageDelayed(UPDATE_NOTICE_PLAY, 100);
        }

        if (handler.hasMessages(1698)) {
            handler.removeMessages(1698);
        }
        if (Constants.curColumnId.equals("-1") && Constants.curEntity != null) {
            if (Constants.curEntity.getType().equals("1") &&
                    !TextUtils.isEmpty(Constants.curEntity.getEndTime())) {
                Date date = new Date();
                String[] arr = Constants.curEntity.getEndTime().split(":");
                // The end time must be "H:mm"-like with two numeric parts. For an end of "14:30"
                // at 14:10, endSum is 870 and nowSum 850, so subTime is 1200 s and 1698 fires
                // after 1 200 000 ms; an end time already past or under a minute away is raised to
                // 60 s, so the reload still comes shortly after.
                int endSum = Integer.parseInt(arr[0]) * 60 + Integer.parseInt(arr[1]);
                int nowSum = date.getHours() * 60 + date.getMinutes();
                int subTime = (endSum - nowSum) * 60;
                if (subTime < 60) {
                    subTime = 60;
                }
                handler.sendEmptyMessageDelayed(1698, 1000 * subTime);

            }
            // Behaviour events for a programme are sent only when its id, column id and channel id
            // are all present.
            if (!TextUtils.isEmpty(Constants.curEntity.getId())
                    && !TextUtils.isEmpty(Constants.curEntity.getColumnId())
                    && !TextUtils.isEmpty(Constants.curEntity.getChannelId())) {
                UploadUserAction.UploadAction(Constants.curEntity.getChannelId(),
                        Constants.curEntity.getId(), "3010", "14", "", "4");
                UserBehaviourHttp.User_Program("5", Constants.curEntity.getChannelId(),
                        Constants.curEntity.getBroadcastName(),
                        Constants.curEntity.getColumnId(),
                        Constants.curEntity.getName());
            }
        }
        //行为轨迹
        if (Constants.curAlbum != null && Constants.curAlbum.getColumnId().equals(Constants.curColumnId) &&
                Constants.curSong != null) {
            UploadUserAction.UploadAction("",
                    Constants.curSong.getId(), "3010", "2", "", "5");
            if (String.valueOf(Constants.curAlbum.getProviderCode()).equals("3010")) {
                UserBehaviourHttp.User_Album("2",
                        Constants.curAlbum.getColumnId(),
                        Constants.curAlbum.getColumnName());
                UserBehaviourHttp.User_Single("2",
                        Constants.curAlbum.getColumnId(),
                        Constants.curAlbum.getColumnName(),
                        Constants.curSong.getId(),
                        Constants.curSong.getName());
            }

        } else if (Constants.curSong != null) {
            UploadUserAction.UploadAction("", Constants.curSong.getId(), "3010", "2", "", "5");
            UserBehaviourHttp.User_Single("2",
                    "",
                    "", Constants.curSong.getId(),
                    Constants.curSong.getName());
        }

        if (!Constants.curColumnId.equals("-3") && !Constants.curColumnId.equals("-5")) {
            saveToLocal();
        }


        // The column id is persisted first; column "-1" with a programme then saves the programme,
        // otherwise a current song is saved.
        SharePreferenceDataUtil.setSharedStringData(this, "curColumnId", Constants.curColumnId);
        if (Constants.curColumnId.equals("-1") && Constants.curEntity != null) {
            Util.saveZhiboToJson();
        } else {
            if (Constants.curSong != null) {
                Util.saveSongToJson();
            }
        }
    }

    /**
     * Receives each state from stateChange, each song switch from callSongChange, and positions in
     * seconds from the poller. Only one listener is held; setChange replaces it.
     */
    public interface IChange {
        void onStateChange(int state);

        void onSongChange();

        void onPosChange(int curPos, int total);
    }

    IChange change;

    public void setChange(IChange change) {
        this.change = change;
    }


    /**
     * Fetches today's programme list (start and end are both today's date) for radioId, naming the
     * user by login id or MAC. The first type "1" programme of the first channel becomes
     * Constants.curEntity with the broadcast name and stream url, and its room id is cleared when
     * the interactive model type is "1". If no programme has type "1", curEntity is left as it
     * was.
     */
    private void getProgramList(String radioId) {
        String startdate = DateUtil.getYMD(new Date());
        String enddate = DateUtil.getYMD(new Date());
        String userId;
        if (Constants.userMode != null && Constants.isLogin) {
            userId = Constants.userMode.getId();
        } else {
            userId = Constants.MAC;
        }
        new RadioApi().getProgramList(this, Constants.MAC, radioId, startdate, enddate,
                userId, new CallBack<ProgramListModel>(this) {
                    @Override
                    public void onResultOk(ProgramListModel result) {
                        super.onResultOk(result);
                        if (result != null && result.getCon() != null && !result.getCon().isEmpty() && result.getCon().get(0) != null && result.getCon().get(0).getProgamlist() != null) {
                            for (int i = 0; i < result.getCon().get(0).getProgamlist().size(); i++) {
                                result.getCon().get(0).getProgamlist().get(i).setBroadcastName(result.getBroadcastName());
                                if (result.getCon().get(0).getProgamlist().get(i).getType().equals("1")) {
                                    result.getCon().get(0).getProgamlist().get(i).setPlayUrl(result.getBroadcastPlayUrl());
                                    Constants.curEntity = result.getCon().get(0).getProgamlist().get(i);
                                    //普通互动模式
                                    if (result.getInteractiveModelType().equals("1")) {
                                        Constants.curEntity.setColumnRoomId("");
                                    } else {
                                        Constants.curEntity.setColumnRoomId(result.getCon().get(0).getProgamlist().get(i).getColumnRoomId());
                                    }
                                    // Sending 1068 runs callSongChange through the handler, which
                                    // reschedules the next reload from the new programme's end
                                    // time.
                                    handler.sendEmptyMessage(1068);
                                    break;
                                }
                            }
                        }
                    }
                });
    }

    // 注册播放准备完成事件监听器
    PLMediaPlayer.OnPreparedListener onPrepare = new PLMediaPlayer.OnPreparedListener() {

        // Starts the HLS player only while state is still buffering, so a pause that arrives
        // during preparation is kept. recordListenTime runs first so listen time is reported and
        // counting restarts when playback begins, and type 1 hands the HLS duration to the
        // proxies.
        @Override
        public void onPrepared(PLMediaPlayer mp) {


            if (state == PlayerConstant.PLAY_STATUS_BUFFERING) {
                recordListenTime();
                mp.start();
                stateChange(PlayerConstant.PLAY_STATUS_ON, 1);
            }
        }

    };
    // 注册播放完成事件监听器
    PLMediaPlayer.OnCompletionListener OnCompletion = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            // For a type "1" programme that was playing, an ended stream is handled as a dropout:
            // state goes to buffering and PlayOrWait restarts the same url, waiting for a network
            // if needed. Other completions leave state unchanged.
            if (Constants.curEntity != null && Constants.curEntity.getType().equals("1") && state == PlayerConstant.PLAY_STATUS_ON) {
                stateChange(PlayerConstant.PLAY_STATUS_BUFFERING, 0);
                PlayOrWait();
            }
        }
    };
    // 注册播放出错事件监听器
    PLMediaPlayer.OnErrorListener OnError = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
            Log.e("IJKMEDIA", "PLMediaPlayer.OnErrorListener errorCode is: " + errorCode);
            // Error codes -2 and -5 return true, marking them handled; every other code returns
            // false.
            return errorCode == -2 || errorCode == -5;
        }
    };

    /**
     * Records the new state and fans it out: to the listener plus a notification refresh 100 ms
     * later, then to each set analytics proxy, which also ends its session on PLAY_STATUS_OFF. A
     * mediaPlayerType of 1 (HLS) or 2 (MediaPlayer) marks a just-prepared player: the live proxy
     * gets endPreparing with empty meta info and the on-demand proxy gets the duration. Type 0
     * skips that step.
     */
    public void stateChange(int playOp, int mediaPlayerType) {
        state = playOp;
        if (change != null) {
            change.onStateChange(playOp);
            handler.sendEmptyMessageDelayed(UPDATE_NOTICE_PLAY, 100);
        }
        if (livePlayProxy != null) {
            livePlayProxy.onStateChanged(getGSVideoState(playOp));
            if (playOp == PlayerConstant.PLAY_STATUS_OFF) {
                livePlayProxy.endPlay(true);
            }
        }
        if (vodPlayProxy != null) {
            vodPlayProxy.onStateChanged(getGSVideoState(playOp));
            if (playOp == PlayerConstant.PLAY_STATUS_OFF) {
                vodPlayProxy.endPlay(true);
            }
        }
        if (mediaPlayerType == 1 || mediaPlayerType == 2) {
            if (livePlayProxy != null) {
                //更新player状态
                livePlayProxy.endPreparing(true, new LiveMetaInfo());
            }
            long total = 0;
            if (mediaPlayerType == 1 && hlsPlayer != null) {
                total = hlsPlayer.getDuration();
            } else if (mediaPlayer != null) {
                total = mediaPlayer.getDuration();
            }
            if (vodPlayProxy != null) {
                // Duration is sent in whole seconds by integer division, so both 185 000 ms and
                // 185 999 ms give 185.
                VodMetaInfo vodMetaInfo = new VodMetaInfo();
                //点播时长
                vodMetaInfo.videoDuration = total / 1000;
                //更新player状态
                vodPlayProxy.endPreparing(true, vodMetaInfo);
            }
        }
    }

    /**
     * Maps state codes to the proxies' state strings; a code not listed also maps to "buffering".
     */
    public String getGSVideoState(int playOp) {
        if (playOp == PlayerConstant.PLAY_STATUS_OFF) {
            return "stopped";
        } else if (playOp == PlayerConstant.PLAY_STATUS_ON) {
            return "playing";
        } else if (playOp == PlayerConstant.PLAY_STATUS_PAUSE) {
            return "paused";
        } else if (playOp == PlayerConstant.PLAY_STATUS_BUFFERING) {
            return "buffering";
        } else {
            return "buffering";
        }
    }

    // 收听时长计时，每秒累加
    private Runnable trackerDuration = new Runnable() {
        // Reposts itself before incrementing, so it ticks until removeCallbacks(trackerDuration);
        // two posted chains would add two seconds per second, which is why recordListenTime
        // removes it before reposting.
        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            duration++;
        }
    };

    /**
     * 初始化播放器打点对象
     */
    private void initVideoTracker(int type, boolean isLive) {
        // Both proxies are cleared first, so afterwards only one is set: a live one when isLive,
        // otherwise an on-demand one. Type 1 stands for the HLS player and 2 for the MediaPlayer,
        // as passed by start and playDemandMusic.
        livePlayProxy = null;
        vodPlayProxy = null;
        VideoInfo vInfo = VideoTrackerHelper.getInstance(this).getVideoInfo(type, isLive);

        if (isLive) {
            // 实现直播播放器接口
            ILiveInfoProvider liveInfoProvider = new ILiveInfoProvider() {
                @Override
                public double getFramesPerSecond() {
                    // 播放器fps(帧/秒)
                    return 0;
                }

                @Override
                public double getBitrate() {
                    // 播放器当前码率(Byte/秒)
                    return 0;
                }
            };

            // 初始化直播
            livePlayProxy = new LivePlayProxy(this, vInfo, liveInfoProvider);

            if (type == 1) {
                YLog.e("直播hlsPlayer create LivePlayProxy");
            } else if (type == 2) {
                YLog.e("直播mediaPlayer create LivePlayProxy");
            }
        } else {
            // 实现点播播放器接口
            IVodInfoProvider vodInfoProvider = new IVodInfoProvider() {
                @Override
                public double getPosition() {
                    // Returns the position in seconds rounded half-up to two places, so 12 346 ms
                    // gives 12.35; a zero position, a missing player or any exception gives 0.
                    double position = 0.0;
                    try {
                        if (type == 1) {
                            if (hlsPlayer != null && hlsPlayer.getCurrentPosition() != 0) {
                                position = (double) hlsPlayer.getCurrentPosition() / 1000.0;
                            }
                        } else if (type == 2) {
                            if (mediaPlayer != null && mediaPlayer.getCurrentPosition() != 0) {
                                position = (double) mediaPlayer.getCurrentPosition() / 1000.0;
                            }
                        }
                        return new BigDecimal(position).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                }

                @Override
                public double getFramesPerSecond() {
                    // 播放器fps(帧/秒)
                    return 0;
                }

                @Override
                public double getBitrate() {
                    // 播放器当前码率(Byte/秒)
                    return 0;
                }
            };

            // 初始化点播
            vodPlayProxy = new VodPlayProxy(this, vInfo, vodInfoProvider);

            if (type == 1) {
                YLog.e("点播hlsPlayer create VodPlayProxy");
            } else if (type == 2) {
                YLog.e("点播mediaPlayer create VodPlayProxy");
            }
        }
    }


    /**
     * 注册播放条receiver
     */
    private void initNoticePlayReceiver() {
        NoticePlayBroadcastReceiver mNoticePlayReceiver = new NoticePlayBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(NoticeConstant.INTENT_ACTION);
        registerReceiver(mNoticePlayReceiver, filter);
    }

    /**
     * Registered once from onCreate; call-state handling is done by MyPhoneStateListener.
     */
    private void listenPhoneState() {
        // 获取系统服务TEL...的对象
        TelephonyManager phonyManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
        // 调用listen函数开始监听通话状态
        phonyManager.listen(new MyPhoneStateListener(), PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * 定时自动关闭播放
     */


    private Runnable closeSelfRunnable1 = new Runnable() {
        // The four close runnables differ only in the closeSelfType they match: while the timer is
        // on and the type still matches, each calls closeApp and reposts itself every second.
        // Turning the timer off or changing closeSelfType ends the chain at its next tick.
        @Override
        public void run() {
            if (Constants.is_open_timer && Constants.closeSelfType.equals("1")) {
                closeApp();
                handler.postDelayed(this, 1000);
            }
        }
    };
    private Runnable closeSelfRunnable2 = new Runnable() {
        @Override
        public void run() {
            if (Constants.is_open_timer && Constants.closeSelfType.equals("2")) {
                closeApp();
                handler.postDelayed(this, 1000);
            }
        }
    };
    private Runnable closeSelfRunnable3 = new Runnable() {
        @Override
        public void run() {
            if (Constants.is_open_timer && Constants.closeSelfType.equals("3")) {
                closeApp();
                handler.postDelayed(this, 1000);
            }
        }
    };
    private Runnable closeSelfRunnable4 = new Runnable() {
        @Override
        public void run() {
            if (Constants.is_open_timer && Constants.closeSelfType.equals("4")) {
                closeApp();
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Posts the runnable for the current closeSelfType at once; any other type starts nothing.
     * Each call starts its own chain, and each chain runs one countdown step of closeApp per
     * second.
     */
    public void startCloseTimer() {
        if (Constants.closeSelfType.equals("1")) {
            handler.post(closeSelfRunnable1);
        } else if (Constants.closeSelfType.equals("2")) {
            handler.post(closeSelfRunnable2);
        } else if (Constants.closeSelfType.equals("3")) {
            handler.post(closeSelfRunnable3);
        } else if (Constants.closeSelfType.equals("4")) {
            handler.post(closeSelfRunnable4);
        }
    }

    /**
     * Notified on each countdown step of closeApp while time remains.
     */
    public interface ITimerChange {
        void onChange();
    }

    ITimerChange iTimerChange;

    public ITimerChange getiTimerChange() {
        return iTimerChange;
    }

    public void setiTimerChange(ITimerChange iTimerChange) {
        this.iTimerChange = iTimerChange;
    }

    /**
     * Runs one countdown step: while Constants.allTimer is nonzero it notifies iTimerChange and
     * decrements; at exactly 0 it stops this service and DownloadService, pops all activities and
     * kills the process. With allTimer 3 and one chain, the first three calls count 3, 2 and 1
     * down to 0, and the fourth call, three seconds after the first, shuts down.
     */
    public void closeApp() {
        if (Constants.allTimer == 0) {
            Intent intent = new Intent(this, XlPlayerService.class);
            stopService(intent);
            Intent intent1 = new Intent(this, DownloadService.class);
            stopService(intent1);
            ActivityStackManager.getInstance().popAllActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            if (iTimerChange != null) {
                iTimerChange.onChange();
            }
            Constants.allTimer--;
        }

    }
}
