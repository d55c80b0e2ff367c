/*
 * Sends one flower to program 3101 as user 101, one through the live call as user 103, and one
 * with no user.
 */
package com.calvetia.reducefat.Api.flower;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import standin.ServerTestBase;

/** Flowers through the app's FlowerApi: each adds to the program's stored total, which comes back. */
public class FlowerApiTest extends ServerTestBase {

    @Test
    public void flowersAddToTheProgramTotal() throws Exception {
        Result<FlowerBean> r = new Result<>(app);
        new FlowerApi().addAppraise(app, "3101", "2", "1", "101", r);
        // The total reads 13 after the first flower and 14 after the live one, so both calls add
        // to the same total.
        assertEquals(13, r.await().bean.getObject());
        r = new Result<>(app);
        new FlowerApi().addLiveAppraise(app, "3101", "2", "1", "103", r);
        assertEquals(14, r.await().bean.getObject());

        r = new Result<>(app);
        new FlowerApi().addAppraise(app, "3101", "2", "1", "", r);
        // An empty user id is refused.
        assertEquals("error", r.await().outcome);
    }
}
