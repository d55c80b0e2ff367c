/*
 * Tests SMSApi through the request layer. Sending a code stores it in the smsCodes table; checking
 * a wrong code then fails and the right code passes, with the callback on the main looper's
 * thread. A second test points the "reducefat.server" property at a server that sends an empty
 * body, then at a closed address, and restores the property afterwards.
 */
package com.calvetia.reducefat.Api.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.hzlh.sdk.net.BaseBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import standin.BackendServer;
import standin.ServerTestBase;

/**
 * The SMS code of a registration, through the app's SMSApi and the in-house request layer: the form
 * reaches the server, and the answer comes back on the main thread to the matching callback.
 */
public class SMSApiTest extends ServerTestBase {
    private static final String PHONE = "13800000001";

    @Test
    public void codeIsSentThenCheckedOnTheMainThread() throws Exception {
        Result<BaseBean> sent = new Result<>(app);
        new SMSApi().sendSMS(app, "1", PHONE, sent);
        assertEquals("ok", sent.await().outcome);
        // The Result records the thread its callback ran on, which must be the main looper's
        // thread.
        assertSame(Looper.getMainLooper().getThread(), sent.thread);

        JsonObject row = BackendServer.first(server.table("smsCodes"), "mobilNumber", PHONE);
        String code = BackendServer.str(row, "code");
        Result<BaseBean> wrong = new Result<>(app);
        // The wrong code is chosen so it can never equal the stored one: "111111" if the real code
        // is "000000", otherwise "000000".
        new SMSApi().checkSMS(app, "1", PHONE, code.equals("000000") ? "111111" : "000000", wrong);
        assertEquals("error", wrong.await().outcome);
        // A wrong code gives rt 0 and the wrong-code message along with the "error" outcome.
        assertEquals(0, wrong.bean.getRt());
        assertEquals("验证码错误", wrong.bean.getDes());

        Result<BaseBean> right = new Result<>(app);
        new SMSApi().checkSMS(app, "1", PHONE, code, right);
        assertEquals("ok", right.await().outcome);
    }

    @Test
    public void emptyAnswerAndRefusedConnection() throws Exception {
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", ex -> {
            // A length of -1 sends the headers with no body, so the API sees an empty reply.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        empty.start();
        try {
            // The test relies on the request layer taking the server address from this property,
            // so each later call goes to the address set here.
            System.setProperty("reducefat.server", "http://127.0.0.1:" + empty.getAddress().getPort());
            Result<BaseBean> r = new Result<>(app);
            new SMSApi().sendSMS(app, "1", PHONE, r);
            // An empty body reaches the callback as the "null" outcome, which is separate from a
            // network failure.
            assertEquals("null", r.await().outcome);

            System.setProperty("reducefat.server", closedAddress());
            r = new Result<>(app);
            new SMSApi().sendSMS(app, "1", PHONE, r);
            // A refused connection to closedAddress() reports "netError".
            assertEquals("netError", r.await().outcome);
        } finally {
            // Stops the extra server and restores the property even if an assertion fails, so
            // later tests reach the shared server again.
            empty.stop(0);
            System.setProperty("reducefat.server", server.url());
        }
    }
}
