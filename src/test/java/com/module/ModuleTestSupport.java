package com.module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.TestUsers;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import standin.ServerTestBase;

/**
 * What the discover and profile screens' tests share: a signed-out start with a fresh event bus, a
 * record of the events the screens post, the host the main screen gives the discover tab, and ways
 * to act on a screen, read it and save it as a picture.
 */
public abstract class ModuleTestSupport extends ServerTestBase {

    /** Every EventCenter posted while the test runs. */
    protected final List<EventCenter> posted = new ArrayList<>();

    private final Recorder recorder = new Recorder(posted);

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
    public void freshState() {
        TestUsers.signOut();
        // The screens of an earlier test stay registered on the default bus; start with a new one.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        EventBus.getDefault().register(recorder);
        ShadowLog.clear();
    }

    @After
    public void signOut() {
        TestUsers.signOut();
    }

    /** Signs in user 101 小脂 (a listener) with the profile fields the screens read. */
    protected static void signIn101() {
        TestUsers.signIn("101", "", "小脂");
        Constants.userMode.setSex("0");
        Constants.userMode.setBirthday("1990-05-01");
        Constants.userMode.setAddress("浙江 杭州");
        Constants.userMode.setIntroduce("每天进步一点点");
        Constants.userMode.setHeight(172);
        Constants.userMode.setWeight(68.5);
        Constants.userMode.setTargetWeight(62.0);
        Constants.userMode.setPhone("13800000000");
    }

    protected List<Integer> postedCodes() {
        List<Integer> codes = new ArrayList<>();
        for (EventCenter e : posted) {
            codes.add(e.getEventCode());
        }
        return codes;
    }

    /** Shows the fragment the way the main screen shows a tab: in its activity's content. */
    protected static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    protected static void click(View v) {
        v.performClick();
        idle();
    }

    /** The row views of a list, laid out, in order (the header, if any, first; the load-more footer left out). */
    protected static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        View footer = list.getAdapter() instanceof BaseRecyclerAdapter
                ? ((BaseRecyclerAdapter) list.getAdapter()).getCustomLoadMoreView() : null;
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) != footer) {
                out.add(list.getChildAt(i));
            }
        }
        return out;
    }

    /** The first row whose text holds the words. */
    protected static View row(RecyclerView list, String words) {
        for (View r : rows(list)) {
            if (allText(r).contains(words)) {
                return r;
            }
        }
        throw new AssertionError("no row with " + words + " in\n" + allText(list));
    }

    /** Pulls the view down by a finger (the pull-to-refresh gesture). */
    protected static void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 160, 0));
        for (int y = 200; y <= 800; y += 100) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
        idle();
    }

    protected static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Where a router URL opened by the screen leads: the started activity's class, or, while that
     * activity is not in the build yet, the URL the router found no activity for.
     */
    protected static String routed(Activity a) {
        Intent i = nextStarted(a);
        if (i != null) {
            return i.getComponent().getClassName() + " " + i.getExtras();
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Routers")) {
            if (item.msg.startsWith("no activity routed to ")) {
                return item.msg;
            }
        }
        return "";
    }

    /** Asserts that the last tap started (or routed to) a screen whose description holds one of the given texts. */
    protected static void assertRouted(Activity a, String... any) {
        String r = routed(a);
        for (String s : any) {
            if (r.contains(s)) {
                return;
            }
        }
        org.junit.Assert.fail(r);
    }

    /** Lays the activity's window out at 360x640 dp (xhdpi) and saves it as /tmp/discover-NAME.png. */
    protected static void savePng(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        int w = 720;
        int h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("/tmp/discover-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
