package com.calvetia.reducefat.module.qa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import standin.BackendServer;
import standin.ServerTestBase;

/**
 * What the Q&amp;A screens' tests share: the server's seed data and new event buses for each test,
 * signing in through the app's own login and profile requests (101 小脂 13800000000, 102 the anchor
 * 13900000001, 103 the expert 301 13900000002), and ways to act on a screen and read it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class QATestSupport extends ServerTestBase {

    @Before
    public void freshState() throws Exception {
        server.stop();
        server = BackendServer.start(0);
        System.setProperty("reducefat.server", server.url());
        HttpClentLinkNet.configEnvironment("2");
        signOut();
        // screens of an earlier test stay registered on the default bus
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(de.greenrobot.event.EventBus.class, "defaultInstance", null);
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets the answers of the requests in flight arrive. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    protected static void click(View v) throws InterruptedException {
        v.performClick();
        settle();
    }

    protected static JsonObject question(String id) {
        synchronized (server) {
            return BackendServer.first(server.table("qaQuestions"), "questionId", id);
        }
    }

    protected static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Lays the view out at 360x640 dp (xhdpi), as the screen would. */
    protected static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** With QA_SNAPSHOTS set, saves the window as /tmp/qa-NAME.png. */
    protected static void snapshot(Activity a, String name) throws Exception {
        snapshot(a.getWindow().getDecorView(), name);
    }

    protected static void snapshot(View root, String name) throws Exception {
        if (System.getenv("QA_SNAPSHOTS") == null) {
            return;
        }
        layOut(root);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("/tmp/qa-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
