package com.calvetia.reducefat.module.homepage;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calvetia.reducefat.Api.init.SystemMenuBean;
import com.calvetia.reducefat.module.homepage.choiceness.ChoicenessFragment;
import com.calvetia.reducefat.module.radio.RadioTestSupport;
import com.google.gson.Gson;
import com.hzlh.sdk.util.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.time.Duration;

/** What the home area's tests share: the main screen opened on its recommend tab (menu type 2). */
public abstract class HomeTestSupport extends RadioTestSupport {

    protected MainActivitys main;
    protected ActivityController<MainActivitys> mainScreen;

    /** Opens MainActivitys with a stored menu whose only page is the recommend tab, and returns that tab. */
    protected ChoicenessFragment recommendTab() throws InterruptedException {
        SPUtils.getInstance(app).putObj("SystemMenu", new Gson().fromJson("{\"rt\":1,\"con\":["
                + "{\"appMenuName\":\"推荐\",\"type\":2,\"isHostpage\":1},{\"appMenuName\":\"-\",\"type\":0},"
                + "{\"appMenuName\":\"-\",\"type\":0},{\"appMenuName\":\"-\",\"type\":0}]}", SystemMenuBean.class));
        mainScreen = Robolectric.buildActivity(MainActivitys.class, new android.content.Intent()).setup();
        main = mainScreen.get();
        settle();
        // the pages are built 150 ms after the layout
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        settle();
        return (ChoicenessFragment) main.fragmentss.get(0);
    }

    /** Pulls the view down by a finger (the pull-to-refresh gesture), then lets the answers arrive. */
    protected static void pullDown(View v) throws InterruptedException {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 160; y <= 800; y += 80) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
        settle();
    }

    /** Lays the view out at 360x640 dp (xhdpi) and saves it as /tmp/home-NAME.png. */
    protected static void savePng(View root, String name) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("/tmp/home-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
