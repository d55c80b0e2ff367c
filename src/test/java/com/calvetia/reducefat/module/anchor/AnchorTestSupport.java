package com.calvetia.reducefat.module.anchor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import standin.BackendServer;
import standin.ServerTestBase;

/**
 * What the anchor and video screens' tests share: each test starts signed out on the server's seed
 * data with a fresh event bus; signing in through the app's own login and profile requests; acting
 * on a screen, reading it and saving it as a picture.
 * Users of the data: 101 小脂 and 103 林医生 listen, 102 is anchor 201 (no points), 104 is anchor 501
 * (500 points, column "早安城市", one dynamic).
 */
public abstract class AnchorTestSupport extends ServerTestBase {

    @Before
    public void freshState() throws java.io.IOException {
        server.stop();
        server = BackendServer.start(0);
        System.setProperty("reducefat.server", server.url());
        HttpClentLinkNet.configEnvironment("2");
        signOut();
        Constants.MAC = "mac-test";
        // Screens of an earlier test stay registered on the default bus; start with a new one.
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) throws InterruptedException {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    protected static void click(View v) {
        v.performClick();
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the row at the adapter position (headers counted), as a finger would. */
    protected static void tapRow(ListView list, int position) {
        rows(list);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    protected static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Reading a picture file (BitmapFactory.decodeFile) under the native graphics needs java.io
     * opened to the tests (surefire argLine --add-opens=java.base/java.io=ALL-UNNAMED); the tests
     * of screens that read pictures are skipped without it.
     */
    protected static void assumePictureFilesCanBeRead() {
        org.junit.Assume.assumeTrue("needs --add-opens=java.base/java.io=ALL-UNNAMED",
                Object.class.getModule().isOpen("java.io", AnchorTestSupport.class.getModule()));
    }

    /** Rows of a server table whose field has the value. */
    protected static List<JsonObject> where(String table, String field, String value) {
        return BackendServer.where(server.table(table), field, value);
    }

    /** Lays the activity's window out at 360x640 dp (xhdpi) and saves it as /tmp/anchor-NAME.png. */
    protected static void savePng(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        int w = 720;
        int h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("/tmp/anchor-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
