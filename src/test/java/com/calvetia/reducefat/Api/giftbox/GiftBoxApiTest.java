/*
 * Signs user 101 in by placing a UserMode in Constants.userMode, then reads the gift box, clicks
 * it and reads it again.
 */
package com.calvetia.reducefat.Api.giftbox;

import static org.junit.Assert.assertEquals;

import com.brinonor.library.helper.user.UserMode;
import com.brinonor.library.utils.Constants;

import org.junit.After;
import org.junit.Test;

import standin.ServerTestBase;

/** The home gift box, opened once per user, through GiftBoxApi. */
public class GiftBoxApiTest extends ServerTestBase {

    @After
    public void logOut() {
        // Clears the shared static user so later tests do not run as 101.
        Constants.userMode = null;
    }

    @Test
    public void clickIsStoredAndTheOneTimeBoxIsGone() throws Exception {
        UserMode user = new UserMode();
        user.setId("101");
        // getGiftBox and giftboxClick take no user id, so the user is set in this static field
        // before they run.
        Constants.userMode = user;
        Result<GiftBoxBean> before = new Result<>(app);
        new GiftBoxApi().getGiftBox(app, before);
        assertEquals("ok", before.await().outcome);
        GiftBox box = before.bean.getCon().get(0);
        assertEquals("新人礼包", box.getTitle());

        new GiftBoxApi().giftboxClick(box.getGiftId(), box.getPartType(), box.getPartCount());
        // giftboxClick has no callback, so the test waits for the server to store the click before
        // reading the box again.
        awaitMain(() -> server.table("giftBoxClicks").size() == 1);
        Result<GiftBoxBean> after = new Result<>(app);
        new GiftBoxApi().getGiftBox(app, after);
        // After the click the one-time box is no longer offered.
        assertEquals(0, after.await().bean.getCon().size());
    }
}
