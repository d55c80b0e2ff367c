/*
 * Checks AlbumApi against the test server with user 101 logged in before each test. The tests
 * cover an album's songs in the asked order, and a paid album that shows only its audition until
 * its order is marked paid. They also check that orders are refused for a wrong price or for a
 * free album. The paid test marks the stored order row paid directly.
 */
package com.calvetia.reducefat.Api.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinonor.library.helper.user.AlbumInfoBean;
import com.brinonor.library.helper.user.UserMode;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.qa.model.AlipayOrderBean;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.BackendServer;
import standin.ServerTestBase;

/** An album's songs, and the paid album that stays locked until it is paid, through AlbumApi. */
public class AlbumApiTest extends ServerTestBase {

    /**
     * Sets Constants.userMode to 101 and sets isLogin before each test, and logOut undoes both.
     */
    @Before
    public void logIn() {
        UserMode user = new UserMode();
        user.setId("101");
        Constants.userMode = user;
        Constants.isLogin = true;
    }

    @After
    public void logOut() {
        Constants.userMode = null;
        Constants.isLogin = false;
    }

    @Test
    public void detailListsTheSongsInTheAskedOrder() throws Exception {
        Result<AlbumInfoBean> r = new Result<>(app);
        // The last argument, 2, orders the three songs so 4013 comes first and 4011 last, while
        // detail passes 1.
        new AlbumApi().getAlbumInfo(app, -1, "401", "3010", 2, r);
        assertEquals("ok", r.await().outcome);
        assertEquals("轻断食入门", r.bean.getColumnName());
        assertEquals(3, r.bean.getCount());
        assertEquals("4013", r.bean.getCon().get(0).getId());
        assertEquals("4011", r.bean.getCon().get(2).getId());
        assertTrue(r.bean.getCon().get(2).getPlayUrl().startsWith(server.url() + "/files/"));
    }

    @Test
    public void paidAlbumPlaysOnlyItsAuditionUntilAnOrderIsPaid() throws Exception {
        // Before payment, needPay is 1 and isExpired is 0, the first song has a file URL and the
        // second has an empty one.
        AlbumInfoBean album = detail("402");
        assertEquals(1, album.getNeedPay());
        assertEquals(0, album.getIsExpired());
        assertTrue(album.getCon().get(0).getPlayUrl().startsWith(server.url() + "/files/")); // the audition
        assertEquals("", album.getCon().get(1).getPlayUrl());

        Result<AlipayOrderBean> order = new Result<>(app);
        // The order is stored as unpaid. With only that order, the second song stays empty and the
        // bought list is empty.
        new AlbumApi().payAlbum(app, "49.9", "101", "402", "12", order);
        assertEquals("ok", order.await().outcome);
        JsonObject stored = BackendServer.first(server.table("albumOrders"), "alipayOrderNo", order.bean.getAlipayOrderNo());
        assertEquals("unpaid", BackendServer.str(stored, "status"));
        // an order alone opens nothing
        assertEquals("", detail("402").getCon().get(1).getPlayUrl());
        Result<AlbumPayedListBean> bought = new Result<>(app);
        new AlbumApi().getPayedAlbumList(app, "101", "0", bought);
        assertEquals(0, bought.await().bean.getCon().size());

        // once the order is paid the songs play and the album counts as bought
        stored.addProperty("status", "paid");
        // stored is the row the server keeps, so setting its status is what the next detail call
        // reads. isExpired becomes 1, the second song plays, and 402 appears in the bought list
        // with status 1.
        AlbumInfoBean paid = detail("402");
        assertEquals(1, paid.getIsExpired());
        assertTrue(paid.getCon().get(1).getPlayUrl().startsWith(server.url() + "/files/"));
        Result<AlbumPayedListBean> boughtNow = new Result<>(app);
        new AlbumApi().getPayedAlbumList(app, "101", "0", boughtNow);
        assertEquals("402", boughtNow.await().bean.getCon().get(0).getColumnId());
        assertEquals(1, boughtNow.bean.getCon().get(0).getStatus());
    }

    @Test
    public void orderWithAnotherPriceOrForAFreeAlbumIsRefused() throws Exception {
        Result<AlipayOrderBean> cheap = new Result<>(app);
        // An order for 402 at 0.01 instead of 49.9, and an order for the free album 401, both end
        // in error.
        new AlbumApi().payAlbum(app, "0.01", "101", "402", "12", cheap);
        assertEquals("error", cheap.await().outcome);
        Result<AlipayOrderBean> free = new Result<>(app);
        new AlbumApi().payAlbum(app, "0", "101", "401", "0", free);
        assertEquals("error", free.await().outcome);
    }

    /**
     * Reads an album with order 1 and fails the test unless the reply is ok.
     */
    private AlbumInfoBean detail(String id) throws InterruptedException {
        Result<AlbumInfoBean> r = new Result<>(app);
        new AlbumApi().getAlbumInfo(app, -1, id, "3010", 1, r);
        assertEquals("ok", r.await().outcome);
        return r.bean;
    }
}
