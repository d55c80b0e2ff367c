package com.calvetia.reducefat.components;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;

import com.brinonor.library.helper.EventCenter;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import de.greenrobot.event.EventBus;
import standin.BackendServer;
import standin.ServerTestBase;

/**
 * What the tests of the search, web page, shop, broke news, classification, discovery and big
 * image screens share: a signed-out start with fresh event buses, and ways to open a screen, act
 * on it, read it and save it as a picture. Each test has a server with the seed data.
 */
public abstract class WebAreaTestSupport extends ServerTestBase {

    @Before
    public void freshState() throws Exception {
        signOut();
        // Each test starts from the server's seed data.
        server.stop();
        server = BackendServer.start(0);
        System.setProperty("reducefat.server", server.url());
        HttpClentLinkNet.configEnvironment("2");
        // The device is online (the screens check it before showing their loading dialog).
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI"); // the app reads the type's name
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // Screens of an earlier test stay registered on the default buses; start with new ones.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent());
    }

    /** Shows the fragment in an activity's content, the way a tab is shown. */
    protected static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    protected static void click(View v) {
        v.performClick();
        idle();
    }

    /** Taps the row at the adapter position, as a finger would. */
    protected static void tapRow(AbsListView list, int position) {
        rows(list);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        idle();
    }

    protected static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    protected static String startedClass(Activity a) {
        Intent i = nextStarted(a);
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Posts an EventCenter on the de.greenrobot bus, as the login screens do. */
    protected static void postOld(EventCenter<?> e) {
        EventBus.getDefault().post(e);
        idle();
    }

    /** Lays the activity's window out at 360x640 dp (xhdpi) and saves it as /tmp/web-NAME.png. */
    protected static void savePng(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        int w = 720;
        int h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("/tmp/web-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
