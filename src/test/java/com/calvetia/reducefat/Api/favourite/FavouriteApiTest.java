/*
 * Runs as user 103, signed in through TestUsers. The song test favours one song, reads song lists
 * by user id and cancels the favourite. The album test favours two columns, then keeps only one
 * through setFavoriteAlbumList.
 */
package com.calvetia.reducefat.Api.favourite;

import static org.junit.Assert.assertEquals;

import com.calvetia.reducefat.Api.TestUsers;
import com.hzlh.sdk.net.BaseBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.ServerTestBase;

/** Favourite songs and albums through the app's FavouriteApi: kept per user, added once, cancelled. */
public class FavouriteApiTest extends ServerTestBase {

    @Before
    public void signIn() {
        TestUsers.signIn("103", "", "林医生");
    }

    @After
    public void signOut() {
        TestUsers.signOut();
    }

    /**
     * Reads the favourite songs of any user id, so 103's list can be compared with 101's.
     */
    private FavouriteSongListBean songs(String userId) throws InterruptedException {
        Result<FavouriteSongListBean> r = new Result<>(app);
        new FavouriteApi().getFavouriteSongList(app, userId, "", r);
        assertEquals("ok", r.await().outcome);
        return r.bean;
    }

    @Test
    public void songIsFavouredOnceAndCancelled() throws Exception {
        Result<BaseBean> r = new Result<>(app);
        new FavouriteApi().favouriteSong(app, "3010", "1", "301", "早安城市", "7002", "燕麦粥", "/files/audio.wav", "/files/picture.png", r);
        assertEquals("ok", r.await().outcome);
        r = new Result<>(app);
        new FavouriteApi().favouriteSong(app, "3010", "1", "301", "早安城市", "7002", "燕麦粥", "/files/audio.wav", "/files/picture.png", r);
        // Favouring the same song again is refused, so a user holds each song once.
        assertEquals("error", r.await().outcome);

        FavouriteSongListBean mine = songs("103");
        assertEquals(1, mine.getCon().size());
        assertEquals("燕麦粥", mine.getCon().get(0).getSongName());
        // The audio path is returned with the server url in front.
        assertEquals(server.url() + "/files/audio.wav", mine.getCon().get(0).getPlayUrl());
        // User 101's list is untouched and still starts with song 7001.
        assertEquals("7001", songs("101").getCon().get(0).getSongId());

        r = new Result<>(app);
        // Cancelling by song id leaves 103's list empty.
        new FavouriteApi().cancelFavouriteSong(app, "3010", "7002", r);
        assertEquals("ok", r.await().outcome);
        assertEquals(0, songs("103").getCon().size());
    }

    @Test
    public void albumListKeepsOnlyTheGivenIds() throws Exception {
        for (String column : new String[]{"301", "302"}) {
            Result<BaseBean> r = new Result<>(app);
            new FavouriteApi().favouriteAlbum(app, "3010", column, "栏目" + column, "/files/picture.png", r);
            assertEquals("ok", r.await().outcome);
        }
        Result<FavouriteAlbumListBean> list = new Result<>(app);
        new FavouriteApi().getFavouriteAlbumList(app, "103", list);
        assertEquals(2, list.await().bean.getCon().size());
        FavouriteAlbumListBean.AlbumBean newest = list.bean.getCon().get(0);
        // The album list is newest first, so column 302, added last, comes first.
        assertEquals("302", newest.getColumnId());

        Result<BaseBean> kept = new Result<>(app);
        // Passing one album id keeps that album and drops the other from 103's list.
        new FavouriteApi().setFavoriteAlbumList(app, "103", newest.getId(), kept);
        assertEquals("ok", kept.await().outcome);
        list = new Result<>(app);
        new FavouriteApi().getFavouriteAlbumList(app, "103", list);
        assertEquals(1, list.await().bean.getCon().size());
        assertEquals("302", list.bean.getCon().get(0).getColumnId());
    }
}
