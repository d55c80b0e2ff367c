/*
 * Plays short voice clips by URL with its own MediaPlayer, driven by VoiceEvent messages on the
 * default EventBus. A hand-kept state code tracks the player: 0 idle, 1 preparing, 2 playing, 3
 * paused. Starting a clip pauses the main XlPlayerService player. Finishing one posts a VoiceEvent
 * flagged as played. Other code reaches the running service through the static instance set in
 * onCreate.
 */
package com.calvetia.reducefat.components.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.hzlh.sdk.util.YLog;
import com.calvetia.reducefat.module.qa.event.VoiceEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlayerService extends Service {
    /**
     * Null until onCreate runs and after onDestroy. Callers of getInstance must check for null.
     */
    private static PlayerService instance;
    private MediaPlayer voicePlayer = new MediaPlayer();
    private int voiceMediaState = 0;//MediaPlayer的状态 0空闲 1准备中 2正在播放 3播放暂停
    private String currentVoiceUrl;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static PlayerService getInstance() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (voicePlayer != null) {
            voicePlayer.release();
            voicePlayer = null;
        }
        voiceMediaState = 0;
        // Cleared only if it still points at this service, so a newer instance that has already
        // replaced it is left alone.
        if (instance == this) {
            instance = null;
        }
    }

    //播放语音
    @Subscribe
    public void onEvent(VoiceEvent voiceEvent) {
        String voiceUrl = voiceEvent.getUrl();
        YLog.i("voiceUrl=" + voiceUrl);
        playVoice(voiceUrl);
    }

    /**
     * 播放语音
     *
     * @param voiceUrl
     */
    public void playVoice(String voiceUrl) {
        // An empty URL is ignored, and so is a repeat request for a clip still preparing. Requests
        // for a different URL always go through and replace whatever is loaded.
        if (!TextUtils.isEmpty(voiceUrl) && (voiceMediaState != 1 || !currentVoiceUrl.equals(voiceUrl))) {
            if (voicePlayer == null) {
                voicePlayer = new MediaPlayer();
            }
            // The same URL while playing acts as a toggle and pauses. The same URL while paused
            // (state 3) takes the else branch and is prepared again from the start.
            if (voiceMediaState == 2 && currentVoiceUrl.equals(voiceUrl)) {
                voicePlayer.pause();//播放暂停
                voiceMediaState = 3;
            } else {
                try {
                    currentVoiceUrl = voiceUrl;
                    // reset returns the player to idle, so a new data source can be set whatever
                    // the previous state was.
                    voicePlayer.reset();
                    voicePlayer.setDataSource(voiceUrl);
                    voicePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    voicePlayer.prepareAsync();
                    voiceMediaState = 1;
                    voicePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                            voiceMediaState = 2;
                            // This dereferences XlPlayerService.instance, so that service must be
                            // running when a clip becomes ready.
                            XlPlayerService.instance.mPause();//开始播放语音的时候，播放暂停
                        }
                    });
                    voicePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            voiceMediaState = 0;
                            VoiceEvent voiceEvent = new VoiceEvent();
                            voiceEvent.setPlayCommented(true);//播放评论播放结束用
                            EventBus.getDefault().post(voiceEvent);
                        }
                    });
                    voicePlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            voiceMediaState = 0;
                            // Returning false lets MediaPlayer go on to call the completion
                            // listener as well.
                            return false;
                        }
                    });
                } catch (Exception e) {
                    voiceMediaState = 0;
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 暂停语音播放
     */
    public void stopVoice() {
        // Only a clip that is actually playing is paused. Preparing or idle states are left
        // unchanged.
        if (voicePlayer != null && voicePlayer.isPlaying()) {
            voicePlayer.pause();//播放暂停
            voiceMediaState = 3;
        }
    }
}
