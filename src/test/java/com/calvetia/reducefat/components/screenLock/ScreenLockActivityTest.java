/*
 * Checks the lock screen with a song and album placed in the static Constants fields. Its title
 * and subtitle come from them, the back key leaves it open, and only a swipe that goes far enough
 * to the right finishes it. playing sets that state before opening the activity, and the After
 * method clears it, so later tests start with nothing playing. swipe feeds raw touch events
 * straight into onTouchEvent and then advances the main looper, so the spring-back or close
 * animation has run before the assertions.
 */
package com.calvetia.reducefat.components.screenLock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brinonor.library.helper.user.AlbumInfoBean;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.WebAreaTestSupport;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The lock screen: it shows what plays, the back key does not close it, and a swipe to the right
 * over a third of the screen does.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenLockActivityTest extends WebAreaTestSupport {

    /**
     * curSong and curAlbum are static, so without this reset they would carry over into other
     * tests.
     */
    @After
    public void nothingPlays() {
        Constants.curSong = null;
        Constants.curAlbum = null;
    }

    /**
     * Sets the playing album, song and column before the activity opens.
     */
    private ScreenLockActivity playing() {
        AlbumInfoBean album = new AlbumInfoBean();
        album.setColumnName("轻断食入门");
        AlbumInfoBean.AlbumSongInfo song = new AlbumInfoBean.AlbumSongInfo();
        song.setName("什么是轻断食");
        song.setLogoUrl(server.url() + "/files/picture.png");
        Constants.curAlbum = album;
        Constants.curSong = song;
        Constants.curColumnId = "401";
        return open(ScreenLockActivity.class);
    }

    /**
     * The gesture is a down at x 10, a move every 20 px from 30 up to toX, then an up at toX, all
     * sharing one down time. For toX 120 the moves land at 30, 50, …, 110, six in all.
     */
    private static void swipe(ScreenLockActivity a, float toX) {
        long t = SystemClock.uptimeMillis();
        a.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 600, 0));
        for (float x = 30; x <= toX; x += 20) {
            a.onTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_MOVE, x, 605, 0));
        }
        a.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, toX, 605, 0));
        // Idling 500 ms of main-looper time lets the animation started by the up event finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void theLockScreenShowsWhatPlaysAndASwipeClosesIt() throws Exception {
        ScreenLockActivity a = playing();
        settle();
        savePng(a, "screen-lock");
        assertEquals("什么是轻断食", text(a, R.id.title_txt));
        assertEquals("轻断食入门", text(a, R.id.subtitle_txt));
        assertEquals(View.VISIBLE, a.findViewById(R.id.prev_img).getVisibility());

        a.onBackPressed();
        assertFalse(a.isFinishing());

        swipe(a, 120); // a short swipe springs back
        assertFalse(a.isFinishing());
        swipe(a, 500); // over a third of the 720 px width
        assertTrue(a.isFinishing());
    }
}
