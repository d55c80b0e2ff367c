// Stand-in for the Qiniu/Pili PLDroidPlayer (com.pili.pldroid.player): written from the app's calls, not from the library's source.
// The native decoder can't be had here: this player hands the stream to android.media.MediaPlayer
// (which is how the app plays HLS radio audio through it) and reports that player's real events.
// Nothing is drawn: no surface is ever attached.
// Error codes: MediaPlayer's "extra" code is passed on (or "what" when extra is 0), except that an
// I/O failure (MEDIA_ERROR_IO) is reported as -5, the code the app's handlers treat as a network/IO
// failure. Returning false from onError makes MediaPlayer report completion, as the app expects.
// "start-on-prepared" (default 1) makes the player start by itself once prepared.
package com.pili.pldroid.player;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

public class PLMediaPlayer {

    /** The error code reported when the stream can't be read or opened. */
    public static final int ERROR_CODE_IO = -5;

    private final AVOptions options;
    private final MediaPlayer player;
    private boolean prepared;
    private boolean released;
    private boolean stopped;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnSeekCompleteListener onSeekCompleteListener;

    public PLMediaPlayer(Context context, AVOptions options) {
        this.options = options == null ? new AVOptions() : options;
        this.player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (stopped || released) {
                    return; // stopped while it was preparing
                }
                prepared = true;
                if (PLMediaPlayer.this.options.getInteger("start-on-prepared", 1) != 0) {
                    mp.start();
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(PLMediaPlayer.this);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(PLMediaPlayer.this);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return onErrorListener != null && onErrorListener.onError(PLMediaPlayer.this, toErrorCode(what, extra));
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(PLMediaPlayer.this);
                }
            }
        });
    }

    static int toErrorCode(int what, int extra) {
        if (extra == MediaPlayer.MEDIA_ERROR_IO) {
            return ERROR_CODE_IO;
        }
        return extra != 0 ? extra : what;
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void prepareAsync() {
        stopped = false;
        player.prepareAsync();
    }

    public void start() {
        if (prepared && !released) {
            player.start();
        }
    }

    public void pause() {
        if (prepared && !released && player.isPlaying()) {
            player.pause();
        }
    }

    public void stop() {
        stopped = true;
        if (prepared && !released) {
            player.stop();
        }
        prepared = false;
    }

    public void release() {
        if (!released) {
            player.release();
            released = true;
            prepared = false;
        }
    }

    public boolean isPlaying() {
        return prepared && !released && player.isPlaying();
    }

    public void seekTo(long ms) {
        if (prepared && !released) {
            player.seekTo((int) ms);
        }
    }

    /** Milliseconds; 0 until prepared. */
    public long getDuration() {
        return prepared && !released ? Math.max(0, player.getDuration()) : 0;
    }

    /** Milliseconds; 0 until prepared. */
    public long getCurrentPosition() {
        return prepared && !released ? player.getCurrentPosition() : 0;
    }

    public void setWakeMode(Context context, int mode) {
        if (!released) {
            player.setWakeMode(context, mode);
        }
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer player);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer player);
    }

    public interface OnErrorListener {
        /** @return true when handled; false lets completion be reported */
        boolean onError(PLMediaPlayer player, int errorCode);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(PLMediaPlayer player);
    }
}
