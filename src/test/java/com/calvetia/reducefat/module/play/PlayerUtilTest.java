/*
 * Calls PlayerUtil's entry points directly, with a running player service and a bare host
 * activity, then checks the shared Constants fields, the service's current play URL and the
 * activities the host was asked to start. Each test first fetches what it expects through the
 * app's own APIs (album, programmes, onAir), so the assertions compare against whatever the server
 * returns. Some results arrive asynchronously: the tests assert what is set at once first, then
 * await the rest on the main looper.
 */
package com.calvetia.reducefat.module.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brinonor.library.helper.user.AlbumInfoBean;
import com.brinonor.library.helper.user.ProgramListModel;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.module.single.AlbumActivity;
import com.calvetia.reducefat.module.video.VideoPlayActivity;

import org.junit.Test;

/**
 * Playback started without a screen of its own, as the lists of the app start it: a single song,
 * a song of an album, a paid song, a station's live programme, a video.
 */
public class PlayerUtilTest extends PlayTestBase {

    /**
     * Returns the class name of the next activity the host was asked to start, or null when there
     * is none; each call takes one intent off Robolectric's queue, so two calls in a row see
     * different intents.
     */
    private String nextStarted() {
        Intent started = shadowOf(host).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void aSingleSongPlaysAtOnceAndGetsItsDetails() throws Exception {
        AlbumInfoBean.AlbumSongInfo song = album("401").getCon().get(0);
        // The album id argument is empty, so the song plays as a single: curColumnId is "-2" at
        // once, while the anchor person, reply and listen counts come later from a details
        // request, hence the await before they are checked.
        PlayerUtil.fastSongPlay(host, "", song.getId(), song.getPlayUrl(), song.getName(), "", "", "", "", "3010");
        assertEquals("-2", Constants.curColumnId);
        assertEquals(song.getPlayUrl(), playingUrl());
        assertEquals(song.getName(), Constants.curSong.getName());
        await(() -> Constants.curSong.getAnchorperson() != null);
        assertEquals(song.getReplyNum(), Constants.curSong.getReplyNum());
        assertEquals(song.getListenNum(), Constants.curSong.getListenNum());
        // Only containment is checked: the anchor text loaded with the song's details need only be
        // part of the one listed in the album.
        assertTrue(song.getAnchorperson().contains(Constants.curSong.getAnchorperson()));
    }

    @Test
    public void aSongOfAnAlbumMakesTheAlbumCurrent() throws Exception {
        AlbumInfoBean album = album("401");
        AlbumInfoBean.AlbumSongInfo song = album.getCon().get(1);
        // With album id "401" playback starts at once, but the album becomes current only after it
        // loads; the URL is checked before and after the await to show it is unchanged.
        PlayerUtil.fastSongPlay(host, "", song.getId(), song.getPlayUrl(), song.getName(), "401", "", "", "", "3010");
        assertEquals(song.getPlayUrl(), playingUrl());
        await(() -> "401".equals(Constants.curColumnId));
        assertEquals("401", Constants.curAlbum.getColumnId());
        assertEquals(song.getId(), Constants.curSong.getId());
        assertEquals(song.getPlayUrl(), playingUrl());
        // The whole album, not just the played song, becomes Constants.curAlbum.
        assertEquals(album.getCon().size(), Constants.curAlbum.getCon().size());
    }

    @Test
    public void aPaidSongOpensItsAlbumInsteadOfPlaying() throws Exception {
        // With the trailing arguments 0, 0, 1 and an empty play URL, song 4022 of album 402 starts
        // AlbumActivity with extra zjId "402"; the empty playing URL and the curColumnId left at
        // "" by the base setup show nothing was played.
        PlayerUtil.fastSongPlay(host, "", "4022", "", "第2天 有氧燃脂", "402", "", "", "", "3010", 0, 0, 1);
        Intent album = shadowOf(host).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("402", album.getStringExtra("zjId"));
        assertEquals("", playingUrl());
        assertEquals("", Constants.curColumnId);
    }

    @Test
    public void aStationPlaysItsStreamAndTakesTheProgrammeOnAir() throws Exception {
        ProgramListModel.ProgramItem.ProgamlistEntity live = onAir("201");
        // With a stream URL the station plays at once and PlayActivity opens; curColumnId becomes
        // "-1", while curEntity is filled in later from the schedule, hence the await.
        PlayerUtil.fastZhiboPlay(host, "201", "城市之声", live.getPlayUrl(), "", "城市之声", true);
        assertEquals(PlayActivity.class.getName(), nextStarted());
        assertEquals("-1", Constants.curColumnId);
        assertEquals(live.getPlayUrl(), playingUrl());
        await(() -> live.getId().equals(Constants.curEntity.getId()));
        // the station is in room mode: the programme keeps its chat room
        assertEquals(live.getColumnRoomId(), Constants.curEntity.getColumnRoomId());

        // without a stream address the programme on air is played once the schedule is in
        Constants.curEntity = null;
        // curEntity was cleared just above, so the await below can only be met by this call; no
        // activity is started until the schedule arrives, which the null check here and the
        // PlayActivity check after the await show.
        PlayerUtil.fastZhiboPlay(host, "201", "城市之声", "", "", "", true);
        assertEquals(null, nextStarted());
        await(() -> Constants.curEntity != null);
        assertEquals(live.getId(), Constants.curEntity.getId());
        assertEquals(live.getPlayUrl(), playingUrl());
        assertEquals(PlayActivity.class.getName(), nextStarted());
    }

    @Test
    public void aVideoOpensItsPlayerWithItsDetails() throws Exception {
        PlayerUtil.startVideoPlayActivity(host, "601", "11");
        Intent[] video = new Intent[1];
        // awaitMain is used directly because the intent must be captured inside the lambda,
        // through a one-element array; if none arrives, video[0] stays null and the next line
        // fails.
        awaitMain(() -> (video[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(VideoPlayActivity.class.getName(), video[0].getComponent().getClassName());
        assertTrue(video[0].getBooleanExtra("isLive", false));
        // The url extra must point at the server the tests run against.
        assertTrue(video[0].getStringExtra("url").startsWith(server.url()));
    }
}
