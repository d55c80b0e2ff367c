// Stand-in for the Qiniu/Pili PLDroidPlayer (com.pili.pldroid.player): written from the app's calls, not from the library's source.
// What a playback controller view offers to PLVideoView, and the player control the view hands it.
// Every method has an empty default so a controller implements only what it uses.
package com.pili.pldroid.player;

import android.view.View;

public interface IMediaController {

    /** The video view's player, for the controller's play/pause/seek buttons. */
    default void setMediaPlayer(MediaPlayerControl player) {
    }

    default void setAnchorView(View view) {
    }

    default void setEnabled(boolean enabled) {
    }

    default void show() {
    }

    default void show(int timeoutMs) {
    }

    default void hide() {
    }

    default boolean isShowing() {
        return false;
    }

    interface MediaPlayerControl {
        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long ms);

        boolean isPlaying();
    }
}
