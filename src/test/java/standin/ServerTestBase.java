package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.brinonor.library.helper.user.UserBean;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.User.UserApi;
import com.calvetia.reducefat.Api.User.bean.LoginBean;

import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.hzlh.sdk.net.CallBack;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests that run the app's requests against the stand-in server: the server starts
 * before the app does, and the "reducefat.server" setting points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected static BackendServer server;
    protected Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("reducefat.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("reducefat.server");
    }

    @Before
    public void configureApp() {
        app = RuntimeEnvironment.getApplication();
        HttpClentLinkNet.configEnvironment("2");
        // Native graphics look up their JNI classes on first use. Done here on the main thread, that
        // first use can't fall on an image loader thread that a finished test interrupts (which
        // aborts the whole JVM).
        android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)
                .copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
    }

    /** Points the app's base addresses at url, as the setting does. */
    protected static void serverAt(String url) {
        System.setProperty("reducefat.server", url);
        HttpClentLinkNet.configEnvironment("2");
    }

    /** An address where nothing listens. */
    protected static String closedAddress() throws java.io.IOException {
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            return "http://127.0.0.1:" + s.getLocalPort();
        }
    }

    @After
    public void signOut() {
        Constants.isLogin = false;
        Constants.userMode = null;
        Constants.userBean = null;
    }

    /**
     * Signs in as LoginByPhoneActivity does: UserApi.login sets the user and the login flag, then
     * UserApi.getUserInfo the cached profile with its counts.
     */
    protected void signIn(String phone) throws InterruptedException {
        Result<LoginBean> login = new Result<>(app);
        new UserApi().login(app, phone, "123456", login);
        org.junit.Assert.assertEquals("ok", login.await().outcome);
        Constants.userMode = login.bean.getCon().get(0);
        Constants.isLogin = true;
        Result<UserBean> info = new Result<>(app);
        new UserApi().getUserInfo(app, Constants.userMode.getId(), info);
        org.junit.Assert.assertEquals("ok", info.await().outcome);
        Constants.userBean = info.bean;
    }

    /** Runs the main looper until a request's answer has arrived (or five seconds have passed). */
    public static void awaitMain(Done done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public interface Done {
        boolean isDone();
    }

    /** A CallBack that records which of its methods ran, with the bean, and on which thread. */
    public static class Result<T> extends CallBack<T> {
        public String outcome;
        public T bean;
        public Thread thread;

        public Result(Application app) {
            super(app);
        }

        @Override
        public void onResultOk(T b) {
            done("ok", b);
        }

        @Override
        public void onResultError(T b) {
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

        private void done(String what, T b) {
            outcome = what;
            bean = b;
            thread = Thread.currentThread();
        }

        public Result<T> await() throws InterruptedException {
            awaitMain(() -> outcome != null);
            return this;
        }
    }

    /** Runs what the main looper has queued. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets half a second pass on the main looper, so network answers arrive and are shown. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    /** What the stand-in answers at a web view's address, after checking that it answered 200. */
    protected static String served(String url) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        org.junit.Assert.assertEquals(url, 200, c.getResponseCode());
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The rows of a list or grid, laid out at a large height so every row exists (headers first). */
    protected static List<View> rows(AbsListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Puts the classification page's own channels before the discover tiles of the shared list,
     * once: the seed holds only the tiles that the discover tab opens.
     */
    protected static void classificationChannels() {
        com.google.gson.JsonArray channels = server.table("channels");
        if (!BackendServer.where(channels, "id", "1").isEmpty()) {
            return;
        }
        com.google.gson.JsonArray all = new com.google.gson.JsonParser().parse("["
                + "{\"id\": 1, \"name\": \"健康饮食\", \"logo\": \"/files/picture.png\", \"type\": 1},"
                + "{\"id\": 2, \"name\": \"运动燃脂\", \"logo\": \"/files/picture.png\", \"type\": 1},"
                + "{\"id\": 3, \"name\": \"精彩视频\", \"logo\": \"/files/picture.png\", \"type\": 2}]").getAsJsonArray();
        all.addAll(channels);
        while (channels.size() > 0) {
            channels.remove(0);
        }
        channels.addAll(all);
    }

    /** The texts of every visible TextView under the view, one per line. */
    protected static String allText(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return String.join("\n", out);
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
