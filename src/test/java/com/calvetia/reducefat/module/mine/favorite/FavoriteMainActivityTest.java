/*
 * Checks FavoriteMainActivity against the BackendServer favourites table for user 101. It covers
 * the album and song tab counts, edit mode with row check boxes and bulk cancel, and row taps that
 * open an album or play a song. After each cancel, favourites reads the table back to confirm what
 * the server kept. bEditing is static on the activity, so notEditing clears it before each test; a
 * test left in edit mode would otherwise change how row taps act in the next one.
 */
package com.calvetia.reducefat.module.mine.favorite;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.favourite.FavouriteApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.mine.MineTestSupport;
import com.calvetia.reducefat.module.play.PlaySongActivity;
import com.calvetia.reducefat.module.single.AlbumActivity;
import com.google.gson.JsonObject;
import com.hzlh.sdk.net.BaseBean;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;

/**
 * My favourites: the album and song tabs from the server, bulk cancel in edit mode, and opening an
 * album or playing a song.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavoriteMainActivityTest extends MineTestSupport {

    /**
     * Collects the given field from every row of user 101 whose kind matches; an empty list means
     * none of that kind remain.
     */
    private static List<String> favourites(String kind, String field) {
        List<String> out = new ArrayList<>();
        for (JsonObject f : BackendServer.where(server.table("favourites"), "userId", "101")) {
            if (kind.equals(BackendServer.str(f, "kind"))) {
                out.add(BackendServer.str(f, field));
            }
        }
        return out;
    }

    @org.junit.Before
    public void notEditing() {
        FavoriteMainActivity.bEditing = false;
    }

    private FavoriteMainActivity favourites() throws Exception {
        FavoriteMainActivity a = open(FavoriteMainActivity.class);
        settle();
        return a;
    }

    @Test
    public void bulkCancelRemovesTheCheckedFavourites() throws Exception {
        signIn("13800000000");
        FavoriteMainActivity a = favourites();
        ListView albums = a.findViewById(R.id.album_listview);
        assertEquals("专辑(1)", text(a, R.id.favorite_main_album));
        assertEquals("节目(1)", text(a, R.id.favorite_main_song));
        assertEquals("早安城市", text(rows(albums).get(0), R.id.favorite_name_txt));

        click(a.findViewById(R.id.right_img));
        click(rows(albums).get(0).findViewById(R.id.favorite_check_img));
        savePng(a, "favourites-editing");
        // The select-all tag reads "1" once every album row is checked; with only one album,
        // checking that one is enough.
        assertEquals("1", a.findViewById(R.id.select_all_favorite_album).getTag());
        click(a.findViewById(R.id.cancel_favorite_album));
        settle();
        assertEquals(0, favourites("album", "columnId").size());
        assertEquals("专辑(0)", text(a, R.id.favorite_main_album));
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_favorite).getVisibility());

        // The song tab keeps its own list, so edit mode is switched on again there before checking
        // the song.
        click(a.findViewById(R.id.favorite_main_song));
        ListView songs = a.findViewById(R.id.song_listview);
        click(a.findViewById(R.id.right_img));
        click(rows(songs).get(0).findViewById(R.id.favorite_check_img));
        click(a.findViewById(R.id.cancel_favorite_album));
        settle();
        assertEquals(0, favourites("song", "songId").size());
        assertEquals("节目(0)", text(a, R.id.favorite_main_song));
    }

    /** Albums are cancelled by sending the ids that stay; the unchecked one must stay. */
    @Test
    public void uncheckedAlbumsStay() throws Exception {
        signIn("13800000000");
        // Adds a second album through the client API and waits for its callback; the list then
        // holds two, with the new one in the first row.
        Result<BaseBean> added = new Result<>(app);
        new FavouriteApi().favouriteAlbum(app, "3010", "402", "21天减脂训练营", "", added);
        assertEquals("ok", added.await().outcome);
        FavoriteMainActivity a = favourites();
        ListView albums = a.findViewById(R.id.album_listview);
        assertEquals("21天减脂训练营", text(rows(albums).get(0), R.id.favorite_name_txt));

        click(a.findViewById(R.id.right_img));
        click(rows(albums).get(0).findViewById(R.id.favorite_check_img));
        // One of two checked is not all, so the tag stays "0".
        assertEquals("0", a.findViewById(R.id.select_all_favorite_album).getTag());
        click(a.findViewById(R.id.cancel_favorite_album));
        settle();
        // Cancelling sends the ids to keep, so only album 301 may remain and the count shows 1.
        assertEquals(java.util.Collections.singletonList("301"), favourites("album", "columnId"));
        assertEquals("专辑(1)", text(a, R.id.favorite_main_album));
    }

    @Test
    public void tapsOpenTheAlbumAndPlayTheSongOutsideEditMode() throws Exception {
        signIn("13800000000");
        FavoriteMainActivity a = favourites();
        tapRow((ListView) a.findViewById(R.id.album_listview), 0);
        android.content.Intent album = nextStarted(a);
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("301", album.getStringExtra("zjId"));

        click(a.findViewById(R.id.favorite_main_song));
        tapRow((ListView) a.findViewById(R.id.song_listview), 0);
        assertEquals(PlaySongActivity.class.getName(), startedClass(a));

        // In edit mode a row tap only checks the row, so no activity is started.
        click(a.findViewById(R.id.right_img));
        tapRow((ListView) a.findViewById(R.id.song_listview), 0);
        assertEquals(null, startedClass(a));
    }
}
