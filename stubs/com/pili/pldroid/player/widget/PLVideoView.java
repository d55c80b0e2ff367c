// Stand-in for the Qiniu/Pili PLDroidPlayer (com.pili.pldroid.player): written from the app's calls, not from the library's source.
// The video view. No video renderer/decoder can be had here, so no picture is drawn: the stream is
// opened with a PLMediaPlayer (android.media.MediaPlayer underneath, no surface) and the view
// reports that player's real events: prepared, playing, seek complete, completion and errors. Like a
// VideoView it remembers a start() or seekTo() asked for before the stream is prepared. The
// buffering indicator shows while the stream opens; the cover view is hidden once playback starts.
// An address that can't be opened is reported through onError with PLMediaPlayer.ERROR_CODE_IO.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;

public class PLVideoView extends FrameLayout implements IMediaController.MediaPlayerControl {

    /** Fill the view, cropping the picture as needed. */
    public static final int ASPECT_RATIO_PAVED_PARENT = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private String path;
    private AVOptions options = new AVOptions();
    private PLMediaPlayer player;
    private boolean prepared;
    private boolean wantPlaying;
    private long seekWhenPrepared;
    private int aspectRatio;
    private boolean screenOnWhilePlaying;
    private View bufferingIndicator;
    private View coverView;
    private IMediaController controller;

    private PLMediaPlayer.OnPreparedListener onPreparedListener;
    private PLMediaPlayer.OnCompletionListener onCompletionListener;
    private PLMediaPlayer.OnErrorListener onErrorListener;
    private PLMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;

    public PLVideoView(Context context) {
        super(context);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Opens the address (an empty one just closes what was open). */
    public void setVideoPath(String path) {
        this.path = path;
        seekWhenPrepared = 0;
        openVideo();
    }

    private void openVideo() {
        releasePlayer();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The view decides when to start (see onStreamPrepared), so its player never starts itself.
        AVOptions playerOptions = new AVOptions();
        playerOptions.setInteger("start-on-prepared", 0);
        final PLMediaPlayer p = new PLMediaPlayer(getContext(), playerOptions);
        player = p;
        p.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer mp) {
                if (mp == player) {
                    onStreamPrepared(mp);
                }
            }
        });
        p.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer mp) {
                if (mp == player) {
                    onStreamCompleted(mp);
                }
            }
        });
        p.setOnErrorListener(new PLMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(PLMediaPlayer mp, int errorCode) {
                return mp == player && onStreamError(mp, errorCode);
            }
        });
        p.setOnSeekCompleteListener(new PLMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(PLMediaPlayer mp) {
                if (mp == player && onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(mp);
                }
            }
        });
        showView(bufferingIndicator, true);
        try {
            p.setDataSource(path);
            p.prepareAsync();
        } catch (Exception e) {
            // The address can't be opened: reported like any player error, after this call returns.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (p == player && !onStreamError(p, PLMediaPlayer.ERROR_CODE_IO)) {
                        onStreamCompleted(p);
                    }
                }
            });
        }
    }

    private void onStreamPrepared(PLMediaPlayer mp) {
        prepared = true;
        showView(bufferingIndicator, false);
        if (seekWhenPrepared != 0) {
            mp.seekTo(seekWhenPrepared);
            seekWhenPrepared = 0;
        }
        if (controller != null) {
            controller.setEnabled(true);
        }
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(mp);
        }
        if (wantPlaying || options.getInteger("start-on-prepared", 1) != 0) {
            start();
        }
    }

    private void onStreamCompleted(PLMediaPlayer mp) {
        wantPlaying = false;
        showView(bufferingIndicator, false);
        updateScreenOn();
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(mp);
        }
    }

    private boolean onStreamError(PLMediaPlayer mp, int errorCode) {
        wantPlaying = false;
        showView(bufferingIndicator, false);
        updateScreenOn();
        return onErrorListener != null && onErrorListener.onError(mp, errorCode);
    }

    @Override
    public void start() {
        wantPlaying = true;
        if (prepared && player != null) {
            player.start();
            showView(coverView, false);
            updateScreenOn();
        }
    }

    @Override
    public void pause() {
        wantPlaying = false;
        if (prepared && player != null) {
            player.pause();
        }
        updateScreenOn();
    }

    /** Closes the stream; a later start() does nothing until an address is set again. */
    public void stopPlayback() {
        releasePlayer();
        wantPlaying = false;
        showView(bufferingIndicator, false);
        updateScreenOn();
    }

    private void releasePlayer() {
        if (player != null) {
            PLMediaPlayer p = player;
            player = null;
            p.stop();
            p.release();
        }
        prepared = false;
        if (controller != null) {
            controller.setEnabled(false);
        }
    }

    @Override
    public void seekTo(long ms) {
        if (prepared && player != null) {
            player.seekTo(ms);
        } else {
            seekWhenPrepared = ms;
        }
    }

    @Override
    public boolean isPlaying() {
        return prepared && player != null && player.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return prepared && player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return prepared && player != null ? player.getDuration() : 0;
    }

    public void setAVOptions(AVOptions options) {
        this.options = options == null ? new AVOptions() : options;
    }

    public void setDisplayAspectRatio(int ratio) {
        this.aspectRatio = ratio;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        this.screenOnWhilePlaying = screenOn;
        updateScreenOn();
    }

    private void updateScreenOn() {
        setKeepScreenOn(screenOnWhilePlaying && wantPlaying);
    }

    /** Shown while the stream opens, hidden once it is prepared or fails. */
    public void setBufferingIndicator(View view) {
        this.bufferingIndicator = view;
        showView(view, player != null && !prepared);
    }

    /** Shown until playback starts. */
    public void setCoverView(View view) {
        this.coverView = view;
    }

    public void setMediaController(IMediaController controller) {
        this.controller = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
            controller.setEnabled(prepared);
        }
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnSeekCompleteListener(PLMediaPlayer.OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    private static void showView(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
