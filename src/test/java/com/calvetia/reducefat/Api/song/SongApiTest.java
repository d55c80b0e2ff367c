/*
 * Checks SongApi. Song details for album "3010" include a play address only for songs not locked
 * behind payment. A server address set after an earlier call takes effect. The duration upload has
 * no callback and is checked in the server's songs table.
 */
package com.calvetia.reducefat.Api.song;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calvetia.reducefat.constant.HttpClentLinkNet;

import org.junit.Test;

import standin.BackendServer;
import standin.ServerTestBase;

/** A song's details (locked in an unpaid album) and its reported duration, through SongApi. */
public class SongApiTest extends ServerTestBase {

    @Test
    public void songInfoWithholdsTheAddressOfAnUnpaidSong() throws Exception {
        Result<SongInfoBean> free = new Result<>(app);
        new SongApi().getSongInfo(app, "4012", "3010", free);
        assertEquals("ok", free.await().outcome);
        assertEquals("16:8 断食法", free.bean.getSongInfo().getName());
        assertTrue(free.bean.getSongInfo().getPlayUrl().startsWith(server.url() + "/files/"));

        Result<SongInfoBean> locked = new Result<>(app);
        // Song "4022" is locked: the call still succeeds, but with needPay 1 and an empty playUrl.
        new SongApi().getSongInfo(app, "4022", "3010", locked);
        assertEquals("ok", locked.await().outcome);
        assertEquals(1, locked.bean.getSongInfo().getNeedPay());
        assertEquals("", locked.bean.getSongInfo().getPlayUrl());
    }

    @Test
    public void addressSetAfterTheFirstCallIsUsed() throws Exception {
        Result<SongInfoBean> before = new Result<>(app);
        new SongApi().getSongInfo(app, "4011", "3010", before);
        assertEquals("ok", before.await().outcome);
        // A second BackendServer on a free port (0) gets a different song name, so the reply shows
        // which server answered.
        BackendServer other = BackendServer.start(0);
        try {
            BackendServer.first(other.table("songs"), "id", "4011").addProperty("name", "on the other server");
            System.setProperty("reducefat.server", other.url());
            // configEnvironment("2") is called after the property is set, so the new address is
            // used even though an earlier call already ran.
            HttpClentLinkNet.configEnvironment("2");
            Result<SongInfoBean> after = new Result<>(app);
            new SongApi().getSongInfo(app, "4011", "3010", after);
            assertEquals("on the other server", after.await().bean.getSongInfo().getName());
        } finally {
            // The extra server is stopped and the property restored even when the assertion fails.
            other.stop();
            System.setProperty("reducefat.server", server.url());
        }
    }

    @Test
    public void durationIsStored() throws Exception {
        // uploadSongDuration takes no callback, so awaitMain is given a condition on the stored
        // row before the final assertion reads it.
        new SongApi().uploadSongDuration("05:30", "4013");
        awaitMain(() -> "05:30".equals(BackendServer.str(BackendServer.first(server.table("songs"), "id", "4013"), "duration")));
        assertEquals("05:30", BackendServer.str(BackendServer.first(server.table("songs"), "id", "4013"), "duration"));
    }
}
