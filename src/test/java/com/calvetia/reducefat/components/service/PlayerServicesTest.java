/*
 * Plays album 401 through MyPlayer and the XlPlayerService singleton, then checks the main
 * screen's mini player, the notification, the play history, the lock screen on screen off, a voice
 * message and the live listen-time records. Throughout, state 1 is read as playing and 2 as
 * paused, and each step waits with await because the player reaches those states asynchronously.
 * The last test reads the liveListenRecords table to check that each span between a play or switch
 * and the next switch or pause is reported as one record. Its listenTime counts the seconds of
 * main-looper time in that span.
 */
package com.calvetia.reducefat.components.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brinonor.library.helper.user.AlbumInfoBean;
import com.brinonor.library.helper.user.ProgramListModel;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.screenLock.ScreenLockActivity;
import com.calvetia.reducefat.components.useraction.TrackerPath;
import com.calvetia.reducefat.module.mine.record.RecordDBHelper;
import com.calvetia.reducefat.module.qa.event.VoiceEvent;
import com.calvetia.reducefat.module.homepage.MainActivitys;
import com.calvetia.reducefat.module.play.MyPlayer;
import com.calvetia.reducefat.module.play.PlaySongActivity;
import com.calvetia.reducefat.module.play.PlayTestBase;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The player services as the main screen uses them: the mini player's play/pause and its way to
 * the playing screen, the notification bar's buttons, the history and lock screen, and a voice
 * message pausing the audio player.
 */
public class PlayerServicesTest extends PlayTestBase {

    @Test
    public void miniPlayerPausesResumesAndOpensThePlayingSong() throws Exception {
        // setup runs the whole lifecycle, so the mini player is on screen when playback starts.
        MainActivitys main = Robolectric.buildActivity(MainActivitys.class).setup().get();
        AlbumInfoBean album = album("401");
        MyPlayer.getInstance(host).mPlayAlbum(host, false, album, 0);
        await(() -> XlPlayerService.instance.getState() == 1);
        View play = main.findViewById(R.id.iv_play);
        // The play icon's tag is 1 while playing and 0 while paused.
        assertEquals("1", play.getTag());

        main.findViewById(R.id.ll_play).performClick();
        // The first click pauses: the tag flips to 0 and the service goes to state 2.
        await(() -> "0".equals(play.getTag()));
        assertEquals(2, XlPlayerService.instance.getState());
        // The second click resumes playback and also opens the playing screen.
        main.findViewById(R.id.ll_play).performClick();
        await(() -> XlPlayerService.instance.getState() == 1);
        assertEquals(PlaySongActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationShowsTheSongAndItsButtonsPauseResumeAndStep() throws Exception {
        Robolectric.buildActivity(MainActivitys.class).setup();
        AlbumInfoBean album = album("401");
        MyPlayer.getInstance(host).mPlayAlbum(host, false, album, 0);
        await(() -> XlPlayerService.instance.getState() == 1);
        // bar rebuilds the notification's views on each call, so it is called again after every
        // click to read the current buttons.
        View bar = bar();
        assertEquals(album.getCon().get(0).getName(), ((TextView) bar.findViewById(R.id.tv_song_name)).getText().toString());

        bar.findViewById(R.id.iv_play_pause).performClick();
        await(() -> XlPlayerService.instance.getState() == 2);
        bar().findViewById(R.id.iv_play_pause).performClick();
        await(() -> XlPlayerService.instance.getState() == 1);
        bar().findViewById(R.id.iv_play_next).performClick();
        // Next and previous are checked by the URL that is playing: song 1, then back to song 0.
        await(() -> album.getCon().get(1).getPlayUrl().equals(playingUrl()));
        bar().findViewById(R.id.iv_play_prev).performClick();
        await(() -> album.getCon().get(0).getPlayUrl().equals(playingUrl()));
    }

    @Test
    public void playedSongGoesToHistoryAndScreenOffOpensTheLockScreen() throws Exception {
        AlbumInfoBean album = album("401");
        MyPlayer.getInstance(host).mPlayAlbum(host, false, album, 0);
        await(() -> XlPlayerService.instance.getState() == 1);
        String name = album.getCon().get(0).getName();
        // The history row is written asynchronously, so the test waits for one with the song's
        // name.
        await(() -> RecordDBHelper.getInstance(app).findAll().stream().anyMatch(r -> name.equals(r.getName())));

        // A screen-off broadcast during playback starts ScreenLockActivity from the app context.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals(ScreenLockActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVoiceMessagePausesTheAudioPlayer() throws Exception {
        // PlayerService is created so that its handling of the voice event is in place before the
        // post.
        Robolectric.buildService(PlayerService.class).create();
        MyPlayer.getInstance(host).mPlayAlbum(host, false, album("401"), 0);
        await(() -> XlPlayerService.instance.getState() == 1);
        VoiceEvent voice = new VoiceEvent();
        voice.setUrl(server.url() + "/files/audio.wav");
        EventBus.getDefault().post(voice);
        // The audio player goes to state 2 when the voice message arrives.
        await(() -> XlPlayerService.instance.getState() == 2);
    }

    @Test
    public void liveListenTimeCountsASecondASecondAfterAStreamSwitchAndAResume() throws Exception {
        // Clearing recordId lets the test see when the first live record opens.
        TrackerPath.recordId = null;
        Constants.curColumnId = "-1";
        // Each mPlay in this test is preceded by setting the program in Constants.curEntity.
        Constants.curEntity = onAir("201");
        XlPlayerService.instance.mPlay(server.url() + "/files/city.m3u8");
        await(() -> TrackerPath.recordId != null);
        // After 3 s on the first stream, the switch below reports that span and opens a new record
        // id.
        idleFor(3000);
        ProgramListModel.ProgramItem.ProgamlistEntity second = onAir("202");
        Constants.curEntity = second;
        String first = TrackerPath.recordId;
        XlPlayerService.instance.mPlay(server.url() + "/files/health.m3u8");
        await(() -> !first.equals(TrackerPath.recordId)); // the switch opened the second's record
        idleFor(4000);
        String switched = TrackerPath.recordId;
        XlPlayerService.instance.mPause();
        await(() -> !switched.equals(TrackerPath.recordId)); // the pause reported and opened the next
        // 4 s after the switch gives listenTime 4, so counting starts at the switch and not at the
        // first play.
        assertEquals("4", str(rows("liveListenRecords", "id", switched).get(0), "listenTime"));

        String paused = TrackerPath.recordId;
        // After the resume, counting starts again from zero: 5 s gives 5.
        XlPlayerService.instance.mPlay(server.url() + "/files/health.m3u8"); // resumes
        idleFor(5000);
        XlPlayerService.instance.mPause();
        await(() -> !paused.equals(TrackerPath.recordId));
        assertEquals("5", str(rows("liveListenRecords", "id", paused).get(0), "listenTime"));
    }

    /** The player's notification (id 3010) as it is drawn now. */
    private View bar() throws InterruptedException {
        // Idling 200 ms lets the service post its latest notification. contentView.apply then
        // inflates the RemoteViews into a throwaway parent, so the test can click its views.
        idleFor(200);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(3010);
        return n.contentView.apply(app, new FrameLayout(app));
    }
}
