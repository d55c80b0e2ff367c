/*
 * Checks ServiceApi through its singleton. Whitespace-only feedback is refused, and real feedback
 * is stored in the feedbacks table with its user id. The update check returns version 1.0 from the
 * server's data.
 */
package com.calvetia.reducefat.Api.service;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.hzlh.sdk.net.BaseBean;

import org.junit.Test;

import standin.ServerTestBase;

/**
 * Feedback and the version check through ServiceApi against the stand-in server.
 */
public class ServiceApiTest extends ServerTestBase {

    @Test
    public void feedbackIsStoredAndVersionComesFromData() throws Exception {
        Result<BaseBean> empty = new Result<>(app);
        // Content of two spaces counts as empty and gives the "error" outcome.
        ServiceApi.getInstance().feedBack(app, "  ", "101", empty);
        assertEquals("error", empty.await().outcome);
        Result<BaseBean> sent = new Result<>(app);
        ServiceApi.getInstance().feedBack(app, "希望增加饮食提醒", "101", sent);
        assertEquals("ok", sent.await().outcome);
        // The stored row is read under the server's lock and is expected to be the first row of
        // the feedbacks table.
        synchronized (server) {
            JsonObject row = server.table("feedbacks").get(0).getAsJsonObject();
            assertEquals("希望增加饮食提醒", row.get("content").getAsString());
            assertEquals("101", row.get("userId").getAsString());
        }

        Result<UpdateBean> update = new Result<>(app);
        ServiceApi.getInstance().getUpdateInfo(app, update);
        assertEquals("1.0", update.await().bean.getObj().getVersion());
    }
}
