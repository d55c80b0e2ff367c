package com.calvetia.reducefat.Api.countBehavior;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.google.gson.JsonObject;

import org.junit.Test;

import standin.BackendServer;
import standin.ServerTestBase;

/**
 * The behaviour reports of CountBehaviorApi reach the stand-in server and are kept there; the app
 * start report first looks up the device's address (a fixed host, pointed at the server too).
 */
public class CountBehaviorApiTest extends ServerTestBase {

    private JsonObject report(String table, String field, String value) throws InterruptedException {
        final JsonObject[] found = new JsonObject[1];
        awaitMain(() -> {
            synchronized (server) {
                found[0] = BackendServer.first(server.table(table), field, value);
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void reportsAreKept() throws Exception {
        CountBehaviorApi.getInstance().countAlbum("1", "A100", "燃脂音乐");
        assertEquals("燃脂音乐", report("behaviours", "albumId", "A100").get("albumName").getAsString());

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        CountBehaviorApi.getInstance().countApp(app, "7");
        assertEquals("127.0.0.1", report("behaviours", "kind", "app").get("ip").getAsString());

        CountBehaviorApi.getInstance().countUserLogout();
        assertEquals("2", report("loginNotices", "type", "1").get("status").getAsString());
    }
}
