/*
 * Covers the song player screen reached from an album. The play helper loads an album from the
 * server, asks MyPlayer to play it from host the way the album page does, and builds
 * PlaySongActivity from the intent that call started. It waits until the comment count shows
 * before returning. Tests then press the screen's buttons and check the playing URL,
 * Constants.curSong, view tags ("1" on, "0" off) and the server's praises and favourites tables.
 * The download test restores Constants.filePath and clears DownloadService.mInstance in a finally
 * block, and the TemporaryFolder rule deletes its files after each test.
 */
package com.calvetia.reducefat.module.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brinonor.library.helper.user.AlbumInfoBean;
import com.brinonor.library.helper.user.UserBean;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.TestUsers;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.download.DownloadService;
import com.calvetia.reducefat.module.comment.WebCommentActivity;
import com.calvetia.reducefat.module.single.AlbumMoreActivity;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.util.SharePreferenceDataUtil;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The song player: an album song played and stepped through, praise and favourite on the server,
 * download and comments, the lock on paid songs that are not auditions, and the consent asked
 * before playing over mobile data.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlaySongActivityTest extends PlayTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by play, so a test reads the album it just played only after calling play.
     */
    private AlbumInfoBean album;

    /** Plays a song of an album as the album page does, and opens the player screen it starts. */
    private ActivityController<PlaySongActivity> play(String albumId, int position) throws Exception {
        album = album(albumId);
        // Starting play through MyPlayer, not the activity itself, also checks that this call
        // opens the player screen.
        MyPlayer.getInstance(host).mPlayAlbum(host, true, album, position);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PlaySongActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<PlaySongActivity> controller = Robolectric.buildActivity(PlaySongActivity.class, started).setup();
        TextView comments = controller.get().findViewById(R.id.play_song_commentcount);
        // A filled comment count shows that the song details have loaded.
        await(() -> comments.getText().length() > 0);
        return controller;
    }

    @Test
    public void anAlbumSongPlaysAndStepsThroughTheAlbum() throws Exception {
        TestUsers.signIn("101", "", "小脂");
        PlaySongActivity a = play("401", 0).get();
        AlbumInfoBean.AlbumSongInfo first = album.getCon().get(0);
        AlbumInfoBean.AlbumSongInfo second = album.getCon().get(1);
        assertEquals(first.getName(), text(a, R.id.play_song_name));
        assertEquals(String.valueOf(first.getReplyNum()), text(a, R.id.play_song_commentcount));
        assertEquals(first.getPlayUrl(), playingUrl());
        assertEquals("1", a.findViewById(R.id.play_song_play).getTag());
        snapshot(a, "song");

        a.findViewById(R.id.play_song_next).performClick();
        idle();
        assertEquals(second.getId(), Constants.curSong.getId());
        assertEquals(second.getPlayUrl(), playingUrl());
        assertEquals(second.getName(), text(a, R.id.play_song_name));
        // The pager must follow the player: page 1 for the second song.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.play_song_viewpager)).getCurrentItem());

        a.findViewById(R.id.play_song_previous).performClick();
        idle();
        assertEquals(first.getPlayUrl(), playingUrl());

        a.findViewById(R.id.play_song_play).performClick();
        idle();
        assertEquals("0", a.findViewById(R.id.play_song_play).getTag());
        // After pausing, the service is expected to report state 2.
        assertEquals(2, com.calvetia.reducefat.components.service.XlPlayerService.instance.getState());
    }

    @Test
    public void praiseAndFavouriteGoToTheServerForASignedInUser() throws Exception {
        PlaySongActivity a = play("401", 0).get();
        String songId = Constants.curSong.getId();
        a.findViewById(R.id.play_song_parselayout).performClick();
        assertEquals(LoginByPhoneActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(rows("praises", "correlateId", songId).isEmpty());

        TestUsers.signIn("101", "", "小脂");
        // The user bean on Constants starts with an empty extend info, whose collect count must
        // read 1 after one favourite.
        UserBean user = new UserBean();
        user.setCon(new UserBean.ConBean());
        user.getCon().setUserExtendInfo(new UserBean.ConBean.UserExtendInfo());
        Constants.userBean = user;
        a.findViewById(R.id.play_song_parselayout).performClick();
        // Praise is sent to the server and answered later, so the test waits for the tag instead
        // of checking at once.
        await(() -> "1".equals(a.findViewById(R.id.play_song_parse).getTag()));
        assertEquals("1", text(a, R.id.play_song_parsecount));
        JsonObject praise = rows("praises", "correlateId", songId).get(0);
        assertEquals("4", str(praise, "type"));
        assertEquals("101", str(praise, "userId"));

        a.findViewById(R.id.play_song_favourite).performClick();
        await(() -> "1".equals(a.findViewById(R.id.play_song_favourite).getTag()));
        JsonObject favourite = rows("favourites", "songId", songId).get(0);
        assertEquals("101", str(favourite, "userId"));
        assertEquals(1, user.getCon().getUserExtendInfo().getCollectNum());

        // opened again, the screen shows what the server keeps
        PlaySongActivity again = Robolectric.buildActivity(PlaySongActivity.class).setup().get();
        await(() -> "1".equals(again.findViewById(R.id.play_song_parse).getTag()));
        assertEquals("1", again.findViewById(R.id.play_song_favourite).getTag());
        assertEquals("1", text(again, R.id.play_song_parsecount));
    }

    @Test
    public void paidSongsThatAreNotAuditionsStayLocked() throws Exception {
        TestUsers.signIn("101", "", "小脂");
        ActivityController<PlaySongActivity> controller = play("402", 0);
        PlaySongActivity a = controller.get();
        AlbumInfoBean.AlbumSongInfo audition = album.getCon().get(0);
        // In album 402 the first song is an audition (isAudition 1), and it is the one playing.
        assertEquals(1, audition.getIsAudition());
        assertEquals(audition.getPlayUrl(), playingUrl());
        String locked = a.getString(R.string.album_pay_remind);

        ViewPager pager = a.findViewById(R.id.play_song_viewpager);
        // Swiping to page 1, a paid song that is not an audition, must be undone about a second
        // later with the pay reminder toast, leaving the audition as the current song.
        pager.setCurrentItem(1);
        idleFor(1100);
        assertEquals(locked, ShadowToast.getTextOfLatestToast());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(audition.getId(), Constants.curSong.getId());

        // Resetting the toasts makes sure the next check sees a toast from this press and not the
        // earlier one.
        ShadowToast.reset();
        a.findViewById(R.id.play_song_next).performClick();
        idle();
        assertEquals(locked, ShadowToast.getTextOfLatestToast());
        assertEquals(audition.getPlayUrl(), playingUrl());

        a.findViewById(R.id.play_song_list).performClick();
        Intent list = shadowOf(a).getNextStartedActivity();
        // The song list is opened with the unpurchased flag set.
        assertTrue(list.getBooleanExtra("unpurchased", false));
        SongListActivity songs = Robolectric.buildActivity(SongListActivity.class, list).setup().get();
        ListView listView = songs.findViewById(R.id.song_list_listview);
        assertEquals("共3集", text(songs, R.id.album_activity_count));
        snapshot(songs, "song-list");
        ShadowToast.reset();
        // Position 2 is the third of the three songs; tapping it is refused with the same toast,
        // and the list stays open.
        listView.performItemClick(null, 2, 2);
        assertEquals(locked, ShadowToast.getTextOfLatestToast());
        assertFalse(songs.isFinishing());
        assertEquals(audition.getId(), Constants.curSong.getId());

        // opened from the album page, a locked album keeps its songs from being kept or shared
        controller.newIntent(new Intent(a, PlaySongActivity.class).putExtra("fromAlbum", true));
        ShadowToast.reset();
        a.findViewById(R.id.play_song_favourite).performClick();
        idle();
        assertEquals(a.getString(R.string.album_need_pay), ShadowToast.getTextOfLatestToast());
        assertTrue(rows("favourites", "songId", audition.getId()).isEmpty());
    }

    @Test
    public void downloadQueuesTheSongAndCommentsOpenForIt() throws Exception {
        String filePath = Constants.filePath;
        // The download path points into the temporary folder before the service is created, so
        // files land there; the service's static mInstance is what the download button is checked
        // against.
        Constants.filePath = folder.getRoot().getPath() + File.separator;
        Robolectric.buildService(DownloadService.class).create();
        try {
            TestUsers.signIn("101", "", "小脂");
            PlaySongActivity a = play("401", 0).get();
            String songId = Constants.curSong.getId();
            // Tag "0" means the song is not downloaded yet; after the tap it must read "-1" and
            // the service must hold a task with this song's URL.
            await(() -> "0".equals(a.findViewById(R.id.play_song_download).getTag()));
            a.findViewById(R.id.play_song_download).performClick();
            assertNotNull(DownloadService.mInstance.getTask(songId));
            assertEquals(album.getCon().get(0).getPlayUrl(), DownloadService.mInstance.getTask(songId).getPlayUrl());
            assertEquals("-1", a.findViewById(R.id.play_song_download).getTag());

            a.findViewById(R.id.play_song_comment).performClick();
            Intent comments = shadowOf(a).getNextStartedActivity();
            assertEquals(WebCommentActivity.class.getName(), comments.getComponent().getClassName());
            assertEquals(songId, comments.getStringExtra("correlateId"));
            assertEquals("3", comments.getStringExtra("type"));
            // The comment screen's result carries songCommentCount "4", and the count label must
            // take that value.
            shadowOf(a).receiveResult(comments, Activity.RESULT_OK, new Intent().putExtra("songCommentCount", "4"));
            assertEquals("4", text(a, R.id.play_song_commentcount));

            a.findViewById(R.id.play_song_more).performClick();
            Intent more = shadowOf(a).getNextStartedActivity();
            assertEquals(AlbumMoreActivity.class.getName(), more.getComponent().getClassName());
            assertNotNull(more.getSerializableExtra("curSongBean"));
        } finally {
            DownloadService.mInstance = null;
            Constants.filePath = filePath;
        }
    }

    @Test
    public void onMobileDataNothingPlaysUntilTheUserAgrees() throws Exception {
        // On mobile data, with no consent stored yet, playback must stop at a dialog: nothing
        // plays and no screen starts.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        AlbumInfoBean free = album("401");
        MyPlayer.getInstance(host).mPlayAlbum(host, true, free, 0);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("", playingUrl());
        assertNull(shadowOf(host).getNextStartedActivity());

        // Clicking the dialog's button with this text plays the first song, opens the player
        // screen and stores consent under "mobile_play".
        clickText(ask.getWindow().getDecorView(), "继续播放");
        idle();
        assertEquals(free.getCon().get(0).getPlayUrl(), playingUrl());
        assertEquals(PlaySongActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SharePreferenceDataUtil.getSharedBooleanData(app, "mobile_play"));

        // With consent stored, the next play call must play song 1 without showing another dialog.
        ShadowDialog.reset();
        MyPlayer.getInstance(host).mPlayAlbum(host, false, free, 1);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(free.getCon().get(1).getPlayUrl(), playingUrl());
    }

    /**
     * Searches the view tree depth first for a TextView whose text matches exactly and clicks it.
     * It returns true as soon as a click returns true; a match whose click returns false lets the
     * search go on through the next siblings. It returns false when no click succeeds.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
