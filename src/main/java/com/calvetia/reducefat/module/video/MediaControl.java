/*
 * Acts as the player's controller view. init inflates the bar and wires its controls, and the
 * player drives it through show and hide from IMediaController. While the bar is visible,
 * progressRunnable redraws the play icon, seek bar and times every second on a main-thread
 * handler, and hideRunnable hides the bar after a timeout; hide and onDetachedFromWindow cancel
 * both. In updateType, the type and disableProgress flags decide together whether the seek bar and
 * times appear. Seek bar values run from 0 to SEEK_MAX and are scaled to and from the player's
 * duration.
 */
package com.calvetia.reducefat.module.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;
import com.calvetia.reducefat.R;

import java.util.Locale;

/**
 * 视频播放控制条（PLVideoView 的 IMediaController）：播放/暂停、进度条与时间、全屏切换、直播状态文字。
 * 显示后 3 秒自动隐藏；setShowHideAble(false) 时一直显示、不能隐藏（直播未开始）。
 * 直播（PlayType.LIVE）不显示进度，只显示直播状态文字；回放（REPLAY）可拖动进度。
 */
public class MediaControl extends FrameLayout implements IMediaController {

    /** 自动隐藏的时间 */
    private static final int DEFAULT_TIMEOUT = 3000;
    /** 显示时刷新进度的间隔 */
    private static final int PROGRESS_INTERVAL = 1000;
    /** 进度条的最大值 */
    private static final int SEEK_MAX = 1000;

    public enum PlayType {
        LIVE, REPLAY
    }

    /** 点击全屏按钮 */
    public interface ScreenListener {
        void onFullScreenChanged();
    }

    /** 控制条显示、隐藏时回调 */
    public interface OnShownHideListener {
        void onShown();

        void onHidden();
    }

    public interface HideListener {
        void onhide();
    }

    /** 用户点播放/暂停按钮后回调 */
    public interface PlayListener {
        void onResume();

        void onPause();
    }

    /**
     * Bound to the main looper, so the posted runnables always touch the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MediaPlayerControl player;
    private ImageView playImg;
    private ImageView fullScreenImg;
    private TextView currentTimeTxt;
    private TextView endTimeTxt;
    private TextView liveStateTxt;
    private SeekBar seekBar;

    /**
     * Tracks whether the bar is shown and also gates the progress loop: progressRunnable posts
     * itself again only while this is true.
     */
    private boolean showing = false;
    private boolean showHideAble = true;
    private boolean disableProgress = false;
    /**
     * While true, updateProgress skips the bar and time labels so it does not move the thumb out
     * from under the user's finger.
     */
    private boolean dragging = false;
    private PlayType type = PlayType.REPLAY;

    private ScreenListener screenListener;
    private OnShownHideListener onShownHideListener;
    private HideListener hideListener;
    private PlayListener playListener;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Stopping the loop depends on this check: once hide sets showing to false, the next
            // run does not post again.
            if (showing) {
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public MediaControl(Context context) {
        super(context);
        init(context);
    }

    public MediaControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MediaControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.video_media_control, this, true);
        playImg = (ImageView) findViewById(R.id.mc_play_img);
        fullScreenImg = (ImageView) findViewById(R.id.mc_full_screen_img);
        currentTimeTxt = (TextView) findViewById(R.id.mc_current_time_txt);
        endTimeTxt = (TextView) findViewById(R.id.mc_end_time_txt);
        liveStateTxt = (TextView) findViewById(R.id.mc_live_state_txt);
        seekBar = (SeekBar) findViewById(R.id.mc_seek_bar);
        seekBar.setMax(SEEK_MAX);

        playImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
                show();
            }
        });
        fullScreenImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (screenListener != null) {
                    screenListener.onFullScreenChanged();
                }
                show();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && player != null) {
                    // While dragging, the time label previews the target without moving the
                    // player. For a 600,000 ms video at progress 250 the label shows 150,000 ms,
                    // that is "02:30".
                    currentTimeTxt.setText(formatTime(player.getDuration() * progress / SEEK_MAX));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                dragging = true;
                // 拖动时不自动隐藏
                handler.removeCallbacks(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                if (player != null && !disableProgress) {
                    // Seeks once, on release, scaled back from the bar: progress 500 on a 90,000
                    // ms video seeks to 45,000 ms. show() then restarts the hide timer that was
                    // removed when the drag began.
                    player.seekTo(player.getDuration() * bar.getProgress() / SEEK_MAX);
                }
                show();
            }
        });
        // The bar stays hidden until the first show; updateType sets up the inner views for the
        // default REPLAY type.
        setVisibility(View.GONE);
        updateType();
    }

    private void togglePlay() {
        if (player == null) {
            return;
        }
        // The listeners are called after the player call, and the icon is then redrawn from the
        // player's actual state rather than assumed.
        if (player.isPlaying()) {
            player.pause();
            if (playListener != null) {
                playListener.onPause();
            }
        } else {
            player.start();
            if (playListener != null) {
                playListener.onResume();
            }
        }
        updatePlayImg();
    }

    private void updatePlayImg() {
        boolean playing = player != null && player.isPlaying();
        playImg.setImageResource(playing ? R.drawable.img_pause : R.drawable.img_play);
    }

    private void updateProgress() {
        updatePlayImg();
        // The play icon is refreshed before this early return, so it stays current in live mode
        // and during drags.
        if (player == null || dragging || disableProgress || type == PlayType.LIVE) {
            return;
        }
        long duration = player.getDuration();
        long position = player.getCurrentPosition();
        // Position is scaled to the 0..SEEK_MAX range: 45,000 ms of 90,000 ms gives 500. A
        // duration of 0 or less gives 0 instead of dividing by zero.
        seekBar.setProgress(duration > 0 ? (int) (position * SEEK_MAX / duration) : 0);
        currentTimeTxt.setText(formatTime(position));
        endTimeTxt.setText(formatTime(duration));
    }

    /** 毫秒 → mm:ss，超过一小时为 h:mm:ss */
    static String formatTime(long ms) {
        // Negative input counts as 0, and milliseconds are cut to whole seconds. Example:
        // 3,725,000 ms is 3725 s, giving h = 1, m = 2, s = 5, so "1:02:05"; 65,400 ms gives
        // "01:05".
        long total = Math.max(0, ms) / 1000;
        long h = total / 3600;
        long m = total % 3600 / 60;
        long s = total % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private void updateType() {
        boolean live = type == PlayType.LIVE;
        // The seek bar and both time labels share one visibility, hidden for LIVE or when progress
        // is disabled; the live-state label shows only for LIVE.
        int progressVisibility = live || disableProgress ? View.GONE : View.VISIBLE;
        seekBar.setVisibility(progressVisibility);
        currentTimeTxt.setVisibility(progressVisibility);
        endTimeTxt.setVisibility(progressVisibility);
        seekBar.setEnabled(!disableProgress);
        liveStateTxt.setVisibility(live ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        updatePlayImg();
    }

    @Override
    public void setAnchorView(View view) {
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        playImg.setEnabled(enabled);
        // Keeps the seek bar locked while progress is disabled, even when the whole control is
        // enabled again.
        seekBar.setEnabled(enabled && !disableProgress);
        updatePlayImg();
    }

    @Override
    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * 显示控制条，timeoutMs 后自动隐藏（0 或不可隐藏时一直显示）
     */
    @Override
    public void show(int timeoutMs) {
        // The progress loop and the onShown callback start only on the change from hidden to
        // shown, so repeated show calls neither stack extra loops nor repeat the callback.
        if (!showing) {
            showing = true;
            setVisibility(View.VISIBLE);
            handler.post(progressRunnable);
            if (onShownHideListener != null) {
                onShownHideListener.onShown();
            }
        }
        updateProgress();
        // Any pending hide is cancelled before a new one is scheduled, so each call restarts the
        // full timeout rather than adding a second timer.
        handler.removeCallbacks(hideRunnable);
        if (timeoutMs > 0 && showHideAble) {
            handler.postDelayed(hideRunnable, timeoutMs);
        }
    }

    @Override
    public void hide() {
        // While showHideAble is false every hide request is ignored, whether it comes from the
        // timer or from the player.
        if (!showing || !showHideAble) {
            return;
        }
        showing = false;
        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(progressRunnable);
        setVisibility(View.GONE);
        if (onShownHideListener != null) {
            onShownHideListener.onHidden();
        }
        if (hideListener != null) {
            hideListener.onhide();
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    /**
     * false：控制条一直显示，不能隐藏
     */
    public void setShowHideAble(boolean showHideAble) {
        this.showHideAble = showHideAble;
        if (!showHideAble) {
            // Locking the bar also shows it with no timeout. Turning hiding back on neither hides
            // the bar nor starts a timer until the next show call.
            show(0);
        }
    }

    /** 直播状态文字，如“正在直播” */
    public void setLiveStateLable(String lable) {
        liveStateTxt.setText(lable);
    }

    /** true：不能拖动进度（直播） */
    public void setDisableProgress(boolean disableProgress) {
        this.disableProgress = disableProgress;
        updateType();
    }

    public void setType(PlayType type) {
        this.type = type;
        updateType();
    }

    public void setScreenListener(ScreenListener screenListener) {
        this.screenListener = screenListener;
    }

    public void setOnShownHideListener(OnShownHideListener onShownHideListener) {
        this.onShownHideListener = onShownHideListener;
    }

    public void setHideListener(HideListener hideListener) {
        this.hideListener = hideListener;
    }

    public void setListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both runnables are removed here because the main-looper handler would otherwise still
        // run them after the view has left the window.
        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(progressRunnable);
    }
}
