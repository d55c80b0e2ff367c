package com.calvetia.reducefat.module.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.brinonor.library.helper.EventCenter;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import standin.ServerTestBase;

/**
 * What the mine screens' tests share: a signed-out start with fresh event buses, signing in through
 * the app's own login and profile requests, the events the screens post, and ways to act on a
 * screen, read it and save it as a picture.
 */
public abstract class MineTestSupport extends ServerTestBase {

    /** Every EventCenter posted on the de.greenrobot bus while the test runs. */
    protected final List<EventCenter> posted = new ArrayList<>();

    public static class Recorder {
        private final List<EventCenter> into;

        Recorder(List<EventCenter> into) {
            this.into = into;
        }

        @Subscribe
        public void onEvent(EventCenter e) {
            into.add(e);
        }
    }

    @Before
    public void freshState() throws java.io.IOException {
        // Each test starts from the server's seed data: the screens change it.
        server.stop();
        server = standin.BackendServer.start(0);
        System.setProperty("reducefat.server", server.url());
        HttpClentLinkNet.configEnvironment("2");
        signOut();
        // what the Application does at start for the chat account store
        com.calvetia.reducefat.module.nim.cache.DemoCache.setContext(app);
        // Screens of an earlier test stay registered on the default buses; start with new ones.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        EventBus.getDefault().register(new Recorder(posted));
    }

    protected List<Integer> postedCodes() {
        List<Integer> codes = new ArrayList<>();
        for (EventCenter e : posted) {
            codes.add(e.getEventCode());
        }
        return codes;
    }

    /** Shows the fragment in an activity's content, the way a tab is shown. */
    protected static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent());
    }

    protected static void click(View v) {
        v.performClick();
        idle();
    }

    /** The rows of a recycler view, laid out (the header, if any, first). */
    protected static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /** Taps the row at the adapter position (headers counted), as a finger would. */
    protected static void tapRow(ListView list, int position) {
        rows(list);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Taps the OK button of the latest DialogShow.dialogShow dialog. */
    protected static void confirmDialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        click(dialog.getWindow().findViewById(com.calvetia.reducefat.R.id.tv_ok));
    }

    protected static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    protected static String startedClass(Activity a) {
        Intent i = nextStarted(a);
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Lays the activity's window out at 360x640 dp (xhdpi) and saves it as /tmp/mine-NAME.png. */
    protected static void savePng(Activity a, String name) throws Exception {
        savePng(a.getWindow().getDecorView(), name);
    }

    /** Lays the view out at 360x640 dp (xhdpi) and saves it as /tmp/mine-NAME.png. */
    protected static void savePng(View root, String name) throws Exception {
        int w = 720;
        int h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("/tmp/mine-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
