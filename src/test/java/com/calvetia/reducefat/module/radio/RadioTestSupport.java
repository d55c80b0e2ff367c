package com.calvetia.reducefat.module.radio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;

import com.brinonor.library.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.BackendServer;
import standin.ServerTestBase;

/**
 * What the tests of the radio, portal, album and comment screens share: a signed-out start with
 * the shared play state reset, signing in through the app's own login and profile requests, and
 * ways to act on a screen, read it and save it as a picture.
 */
public abstract class RadioTestSupport extends ServerTestBase {

    /** The server's data as the test found it (the server lives as long as the test class). */
    private com.google.gson.JsonObject data;

    @Before
    public void freshState() {
        com.google.gson.JsonObject db = ReflectionHelpers.getField(server, "db");
        data = db.deepCopy();
        signOut();
        Constants.curColumnId = "";
        Constants.curSong = null;
        Constants.curEntity = null;
        Constants.modelType = "";
        Constants.clickTab = false;
        // Screens of an earlier test stay registered on the default bus; start with a new one.
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
    }

    /** Puts the server's data back as the test found it, table by table in place. */
    @After
    public void restoreData() {
        com.google.gson.JsonObject db = ReflectionHelpers.getField(server, "db");
        for (String key : new ArrayList<>(db.keySet())) {
            if (!data.has(key)) {
                db.remove(key);
            }
        }
        for (Map.Entry<String, com.google.gson.JsonElement> e : data.entrySet()) {
            com.google.gson.JsonElement now = db.get(e.getKey());
            if (now != null && now.isJsonArray() && e.getValue().isJsonArray()) {
                com.google.gson.JsonArray table = now.getAsJsonArray();
                while (table.size() > 0) {
                    table.remove(0);
                }
                table.addAll(e.getValue().getAsJsonArray());
            } else {
                db.add(e.getKey(), e.getValue());
            }
        }
    }

    /** Makes the server answer nothing on that path, until the returned Runnable puts the route back. */
    protected static Runnable silence(String suffix) {
        Map<String, BackendServer.Handler> routes = ReflectionHelpers.getField(server, "routes");
        final BackendServer.Handler earlier = routes.get(suffix);
        server.route(suffix, req -> null);
        return () -> server.route(suffix, earlier);
    }

    /** The row of a server table whose field has that value. */
    protected static com.google.gson.JsonObject row(String table, String field, String value) {
        return BackendServer.first(server.table(table), field, value);
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) throws InterruptedException {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    /** Shows the fragment in an activity's content, the way a tab of the main screen is shown. */
    protected static FragmentActivity host(Fragment fragment) throws InterruptedException {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return activity;
    }

    protected static void click(View v) throws InterruptedException {
        v.performClick();
        settle();
    }

    /** Taps the OK button of the latest DialogShow.dialogShow dialog. */
    protected static void confirmDialog() throws InterruptedException {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(dialog.getWindow().findViewById(com.calvetia.reducefat.R.id.tv_ok));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every visible text of the list's rows (laid out first), one per line. */
    protected static String listText(AbsListView list) {
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            out.add(allText(row));
        }
        return String.join("\n", out);
    }

    /** Taps the row at the adapter position (headers counted), as a finger would. */
    protected static void tapRow(AbsListView list, int position) throws InterruptedException {
        rows(list);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        settle();
    }

    /** The screen the activity started last (or null), taken off the queue. */
    protected static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    protected static String startedClass(Activity a) {
        Intent i = started(a);
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Lays the activity's window out at 360x640 dp (xhdpi) and saves it as /tmp/radio-NAME.png. */
    protected static void savePng(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        int w = 720;
        int h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("/tmp/radio-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
