package com.calvetia.reducefat.Api.zhibo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import standin.BackendServer;
import standin.ServerTestBase;

/** The public-address look-up (its fixed host goes to the server), then the live categories of that address, through ZhiboApi. */
public class ZhiboApiTest extends ServerTestBase {

    @Test
    public void categoriesAreAskedForTheLookedUpAddress() throws Exception {
        final AtomicReference<String> asked = new AtomicReference<>();
        server.route("/qt/radio/category/0/127.0.0.1", req -> {
            asked.set(req.path);
            return BackendServer.ok(null);
        });
        Result<ZhiboListBean> r = new Result<>(app);
        new ZhiboApi().getZhiboip(app, r);
        assertEquals("ok", r.await().outcome);
        assertEquals("/xllhsrv/srv/qt/radio/category/0/127.0.0.1", asked.get());
    }
}
