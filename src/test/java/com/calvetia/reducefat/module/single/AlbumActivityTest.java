/*
 * Tests album 401, which is free, and album 402, which is paid, each opened with a provider code,
 * plus the introduction, song-more and download screens started from them. Taps run through
 * RadioTestSupport, and results are read from started intents, toasts, view texts and the server's
 * favourites and albumOrders tables, which the base class restores after each test. The song list
 * has two header rows, so list positions run two ahead of song indexes: position 2 is the first
 * song. Sign-ins happen partway through a test, and the screens are reopened afterwards so they
 * load for the signed-in user.
 */
package com.calvetia.reducefat.module.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.download.DownloadService;
import com.calvetia.reducefat.module.play.PlaySongActivity;
import com.calvetia.reducefat.module.radio.RadioTestSupport;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import standin.BackendServer;

/**
 * The album page (AlbumActivity) with its introduction, song "more" and download screens: the
 * album and its songs from the server; play, sort, favourite (login first), download; a paid
 * album stays locked while its order is unpaid, and only plays after the order is paid.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumActivityTest extends RadioTestSupport {
    /**
     * A new folder for the download test, removed after the test, used as the download path.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Opens the album page for that id with provider code 3010 and lets its requests settle.
     */
    private static AlbumActivity album(String id) throws Exception {
        return open(AlbumActivity.class, new Intent().putExtra("zjId", id).putExtra("providerCode", "3010"));
    }

    private static ListView songs(AlbumActivity a) {
        return a.findViewById(R.id.album_activity_list);
    }

    /** The song rows (the list's two headers left out). */
    private static List<View> songRows(AlbumActivity a) {
        List<View> rows = rows(songs(a));
        // The first two list children are the headers; the second one holds the sort and download
        // buttons used by other tests.
        return rows.subList(2, rows.size());
    }

    @Test
    public void albumListsItsSongsAndPlaysOne() throws Exception {
        AlbumActivity a = album("401");
        savePng(a, "album");
        View root = a.getWindow().getDecorView();
        assertEquals("轻断食入门", text(root, R.id.album_activity_name));
        assertEquals(View.GONE, root.findViewById(R.id.pay_layout).getVisibility());
        // Three songs; the second row carries the expected name.
        assertEquals(3, songRows(a).size());
        assertEquals("16:8 断食法", text(songRows(a).get(1), R.id.album_item_name));

        // Position 3 is the second song, past the two headers; the play screen is told the song
        // comes from an album.
        tapRow(songs(a), 3);
        Intent play = started(a);
        assertEquals(PlaySongActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getBooleanExtra("fromAlbum", false));

        // The info button starts the introduction page, which is then opened with that same
        // intent.
        click(root.findViewById(R.id.album_activity_info));
        Intent info = started(a);
        assertEquals(AlbumIntroductionActivity.class.getName(), info.getComponent().getClassName());
        AlbumIntroductionActivity intro = open(AlbumIntroductionActivity.class, info);
        savePng(intro, "album-intro");
        assertEquals("轻断食入门", text(intro.getWindow().getDecorView(), R.id.album_introduction_name));
    }

    @Test
    public void sortReversesTheSongs() throws Exception {
        AlbumActivity a = album("401");
        // Sort is in the second header row; afterwards the first song row holds the title expected
        // once the order is reversed.
        click(rows(songs(a)).get(1).findViewById(R.id.album_activity_sort));
        assertEquals("断食期间吃什么", text(songRows(a).get(0), R.id.album_item_name));
    }

    @Test
    public void favouriteNeedsLoginAndIsKeptOnTheServer() throws Exception {
        AlbumActivity a = album("401");
        // Signed out, the favourite button only starts login.
        click(a.findViewById(R.id.album_activity_favorite));
        assertEquals(LoginByPhoneActivity.class.getName(), startedClass(a));

        signIn("13800000000");
        // Reopened after sign-in; each tap then flips the button text and adds or removes user
        // 101's album favourite on the server.
        a = album("401");
        click(a.findViewById(R.id.album_activity_favorite));
        assertEquals("已收藏", text(a.getWindow().getDecorView(), R.id.album_activity_favorite));
        assertNotNull(favourite("401"));
        click(a.findViewById(R.id.album_activity_favorite));
        assertEquals("收藏", text(a.getWindow().getDecorView(), R.id.album_activity_favorite));
        assertNull(favourite("401"));
    }

    /**
     * Searches user 101's favourites for an album entry with that column id, and returns null when
     * there is none, which is how removal is checked.
     */
    private static JsonObject favourite(String albumId) {
        for (JsonObject f : BackendServer.where(server.table("favourites"), "userId", "101")) {
            if ("album".equals(BackendServer.str(f, "kind")) && albumId.equals(BackendServer.str(f, "columnId"))) {
                return f;
            }
        }
        return null;
    }

    /**
     * A paid album: only the audition song plays, download is refused, and buying makes an order
     * that the payment stand-in leaves unpaid, so the album stays locked. Once the order is paid
     * (set here by the test), the album shows as bought and every song plays.
     */
    @Test
    public void paidAlbumStaysLockedUntilItsOrderIsPaid() throws Exception {
        signIn("13800000000");
        AlbumActivity a = album("402");
        savePng(a, "album-paid");
        View root = a.getWindow().getDecorView();
        assertEquals("购买：¥49.9", text(root, R.id.buy_btn));

        // Position 3 is a locked song, so nothing starts and the pay reminder shows, while
        // position 2, the first song, plays.
        tapRow(songs(a), 3);
        assertNull(started(a));
        assertEquals(a.getString(R.string.album_pay_remind), toast());
        tapRow(songs(a), 2);
        assertEquals(PlaySongActivity.class.getName(), startedClass(a));
        // On the unpaid album, download is refused with a toast and a song's more button starts
        // nothing.
        click(root.findViewById(R.id.album_activity_download));
        assertNull(started(a));
        assertEquals("该专辑为付费专辑", toast());
        click(songRows(a).get(1).findViewById(R.id.album_item_more));
        assertNull(started(a));

        // Buying creates an unpaid order for column 402 at once; submitting the payment sheet
        // found under the ALBUM tag does not change that status.
        click(root.findViewById(R.id.buy_btn));
        JsonObject order = BackendServer.first(server.table("albumOrders"), "columnId", "402");
        assertEquals("unpaid", BackendServer.str(order, "status"));
        DialogFragment sheet = (DialogFragment) a.getFragmentManager().findFragmentByTag("ALBUM");
        click(sheet.getDialog().findViewById(R.id.submit_btn));
        // Waits 200 ms and then settles so any reply to the submit has been handled before the
        // status is checked again.
        Thread.sleep(200);
        settle();
        assertEquals("unpaid", BackendServer.str(order, "status"));
        a = album("402");
        assertEquals("购买：¥49.9", text(a.getWindow().getDecorView(), R.id.buy_btn));

        // Setting the status on the order row found above marks it paid; the reopened page then
        // shows as bought and position 3 plays.
        order.addProperty("status", "paid");
        a = album("402");
        assertEquals("已购买", text(a.getWindow().getDecorView(), R.id.buy_btn));
        tapRow(songs(a), 3);
        assertEquals(PlaySongActivity.class.getName(), startedClass(a));
    }

    /** A song's "more": its details from the server, and favouriting it (login first). */
    @Test
    public void songMoreFavouritesTheSong() throws Exception {
        AlbumActivity a = album("401");
        // The first song's more button starts AlbumMoreActivity with that song's id.
        click(songRows(a).get(0).findViewById(R.id.album_item_more));
        Intent more = started(a);
        assertEquals(AlbumMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("4011", more.getStringExtra("songId"));

        AlbumMoreActivity m = open(AlbumMoreActivity.class, more);
        savePng(m, "album-more");
        View root = m.getWindow().getDecorView();
        assertEquals("什么是轻断食", text(root, R.id.album_more_name));
        assertEquals("晓雨", text(root, R.id.album_more_anchor));
        click(root.findViewById(R.id.album_more_favorite_layout));
        // Favouriting from this screen also asks for login first.
        assertEquals(LoginByPhoneActivity.class.getName(), startedClass(m));

        signIn("13800000000");
        // Reopened with the same intent after sign-in; the tap then shows as favourited and the
        // server holds a song favourite for 4011.
        m = open(AlbumMoreActivity.class, more);
        root = m.getWindow().getDecorView();
        click(root.findViewById(R.id.album_more_favorite_layout));
        assertEquals("已收藏", text(root, R.id.album_more_favorite_text));
        boolean kept = false;
        for (JsonObject f : BackendServer.where(server.table("favourites"), "userId", "101")) {
            // kept becomes true if any of user 101's favourites is that song.
            kept |= "song".equals(BackendServer.str(f, "kind")) && "4011".equals(BackendServer.str(f, "songId"));
        }
        assertTrue(kept);
    }

    @Test
    public void downloadQueuesTheChosenSongs() throws Exception {
        // The shared download path is saved and pointed at the temporary folder; finally destroys
        // the service and restores the path so later tests see the old one.
        String filePath = Constants.filePath;
        Constants.filePath = folder.getRoot().getPath() + java.io.File.separator;
        // The service is created before the screens open; its mInstance is read below to look the
        // queued tasks up.
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
        try {
            AlbumActivity a = album("401");
            // The download button in the second header starts the song-picking screen.
            click(rows(songs(a)).get(1).findViewById(R.id.album_activity_download));
            Intent pick = started(a);
            assertEquals(AlbumDownloadActivity.class.getName(), pick.getComponent().getClassName());

            AlbumDownloadActivity d = open(AlbumDownloadActivity.class, pick);
            savePng(d, "album-download");
            // After tapping the status view and then the download button, a task exists for each
            // of the album's three song ids.
            click(d.findViewById(R.id.album_download_status));
            click(d.findViewById(R.id.album_download_download));
            for (String id : new String[]{"4011", "4012", "4013"}) {
                assertNotNull(id, DownloadService.mInstance.getTask(id));
            }
        } finally {
            service.destroy();
            Constants.filePath = filePath;
        }
    }
}
