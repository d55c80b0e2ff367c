/*
 * Follows one red packet through its whole life in a single test, so the order of steps matters:
 * each check depends on the state the earlier calls left. The helpers send a packet, grab from
 * anchor "501"'s packet, and read its detail. grab asserts success, while send and detail return
 * the Result so error replies can be checked.
 */
package com.calvetia.reducefat.Api.redpaper;

import static org.junit.Assert.assertEquals;

import com.calvetia.reducefat.Api.gift.GiftApi;
import com.calvetia.reducefat.Api.gift.RewardTotalBean;
import com.google.gson.JsonObject;
import com.hzlh.sdk.net.BaseBean;

import org.junit.Test;

import standin.BackendServer;
import standin.ServerTestBase;

/**
 * Red packets through the app's RedpaperApi: only an anchor with the points sends one, each user
 * grabs once (the points go to him), the anchor revokes it (the rest goes back) and deletes it.
 */
public class RedpaperApiTest extends ServerTestBase {

    private Result<BaseBean> send(String anchorId, String integral) throws InterruptedException {
        Result<BaseBean> r = new Result<>(app);
        // Sends 30 points to room "201" under the name "福利", with "3" as the count. Each grab is
        // then expected to give 10 points.
        new RedpaperApi().sendRedpaper(app, anchorId, "", "", "", "201", integral, "福利", "3", r);
        return r.await();
    }

    private Result<GetRedpaperBean> grab(String userId) throws InterruptedException {
        Result<GetRedpaperBean> r = new Result<>(app);
        new RedpaperApi().getRedpaper(app, "501", userId, r);
        assertEquals("ok", r.await().outcome);
        return r;
    }

    private Result<ReadpaperBean> detail() throws InterruptedException {
        Result<ReadpaperBean> r = new Result<>(app);
        new RedpaperApi().getRedpaperDetail(app, "501", r);
        return r.await();
    }

    @Test
    public void sentGrabbedOnceRevokedAndDeleted() throws Exception {
        // User "101" is refused as not an anchor and "201" for lacking points; only "501" can
        // send, and the new packet starts at status 0.
        assertEquals("只有主播可以发红包", send("101", "30").bean.getDes());
        assertEquals("积分不足", send("201", "30").bean.getDes());
        assertEquals("ok", send("501", "30").outcome);
        assertEquals(0, detail().bean.getStatus());

        JsonObject user;
        // User "101"'s score is reset to 0 under the server's lock, so the grab's credit of 10 can
        // be checked exactly on the same row object afterwards.
        synchronized (server) {
            user = BackendServer.first(server.table("users"), "id", "101");
            user.addProperty("score", 0);
        }
        Result<GetRedpaperBean> got = grab("101");
        assertEquals(1, got.bean.getStatus());
        assertEquals(10, got.bean.getIntegral());
        synchronized (server) {
            assertEquals(10, user.get("score").getAsDouble(), 0);
        }
        // A second grab by the same user returns status 2, and sendNum still counts one grab.
        assertEquals(2, grab("101").bean.getStatus());
        assertEquals("1", detail().bean.getSendNum());

        Result<BaseBean> r = new Result<>(app);
        new RedpaperApi().deleteRedpaper(app, detail().bean.getRedgiftbagId(), r);
        // Deleting the packet while it is still active fails; it has to be revoked first.
        assertEquals("error", r.await().outcome);
        r = new Result<>(app);
        new RedpaperApi().revokeRedpaper(app, detail().bean.getRedgiftbagId(), r);
        assertEquals("ok", r.await().outcome);
        assertEquals(1, detail().bean.getStatus());
        // Once the packet is revoked (status 1), a new user's grab gets status 0. Anchor "501"'s
        // balance of "490" reflects the unclaimed points coming back.
        assertEquals(0, grab("103").bean.getStatus());
        Result<RewardTotalBean> account = new Result<>(app);
        new GiftApi().getAnchorAccountSum(app, "501", "501", "", account);
        assertEquals("490", account.await().bean.getCon().get(0).getBalance());

        r = new Result<>(app);
        new RedpaperApi().deleteRedpaper(app, detail().bean.getRedgiftbagId(), r);
        assertEquals("ok", r.await().outcome);
        // Once the packet is deleted, the detail lookup errors. The history still lists two
        // packets, the first named "福利", with an integralTotal of 30.
        assertEquals("error", detail().outcome);
        Result<RedpaperHistoryBean> history = new Result<>(app);
        new RedpaperApi().getRedpaperHistory(app, "501", "0", history);
        assertEquals(2, history.await().bean.getCount());
        assertEquals("福利", history.bean.getCon().get(0).getRedgiftbagName());
        assertEquals(30, history.bean.getIntegralTotal());
    }
}
