package com.calvetia.reducefat.Api.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.hzlh.sdk.net.BaseBean;
import com.hzlh.sdk.net.CallBack;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import standin.BackendServer;

/**
 * The SMS code of a registration, through the app's SMSApi and the in-house request layer: the form
 * reaches the server, and the answer comes back on the main thread to the matching callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // until CntCenteApp compiles
public class SMSApiTest {
    private static final String PHONE = "13800000001";
    private BackendServer server;
    private Application app;

    /** Records which callback method ran, with its bean, and on which thread. */
    static class Recorder extends CallBack<BaseBean> {
        String result;
        BaseBean bean;
        Thread thread;

        Recorder(Application app) {
            super(app);
        }

        @Override
        public void onResultOk(BaseBean b) {
            done("ok", b);
        }

        @Override
        public void onResultError(BaseBean b) {
            done("error", b);
        }

        @Override
        public void onNull() {
            done("null", null);
        }

        @Override
        public void onNetError() {
            done("netError", null);
        }

        private void done(String what, BaseBean b) {
            result = what;
            bean = b;
            thread = Thread.currentThread();
        }

        Recorder await() throws InterruptedException {
            for (int i = 0; i < 500 && result == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = BackendServer.start(0);
        System.setProperty("reducefat.server", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("reducefat.server");
    }

    @Test
    public void codeIsSentThenCheckedOnTheMainThread() throws Exception {
        Recorder sent = new Recorder(app);
        new SMSApi().sendSMS(app, "1", PHONE, sent);
        assertEquals("ok", sent.await().result);
        assertSame(Looper.getMainLooper().getThread(), sent.thread);

        JsonObject row = BackendServer.first(server.table("smsCodes"), "mobilNumber", PHONE);
        String code = BackendServer.str(row, "code");
        Recorder wrong = new Recorder(app);
        new SMSApi().checkSMS(app, "1", PHONE, code.equals("000000") ? "111111" : "000000", wrong);
        assertEquals("error", wrong.await().result);
        assertEquals(0, wrong.bean.getRt());
        assertEquals("验证码错误", wrong.bean.getDes());

        Recorder right = new Recorder(app);
        new SMSApi().checkSMS(app, "1", PHONE, code, right);
        assertEquals("ok", right.await().result);
    }

    @Test
    public void emptyAnswerAndRefusedConnection() throws Exception {
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", ex -> {
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        empty.start();
        try {
            System.setProperty("reducefat.server", "http://127.0.0.1:" + empty.getAddress().getPort());
            Recorder r = new Recorder(app);
            new SMSApi().sendSMS(app, "1", PHONE, r);
            assertEquals("null", r.await().result);
        } finally {
            empty.stop(0);
        }

        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        System.setProperty("reducefat.server", "http://127.0.0.1:" + closedPort);
        Recorder r = new Recorder(app);
        new SMSApi().sendSMS(app, "1", PHONE, r);
        assertEquals("netError", r.await().result);
    }
}
