/*
 * Drives StartActivity, GuideActivity and the MainActivitys it hands over to, against the test
 * backend. It also holds the timing and snapshot helpers the other home tests import. freshStart
 * clears the static login flag, label list and IM account. handOver steps the looper until the
 * splash starts its next activity and returns that intent, which a test passes to buildActivity to
 * carry on. run(millis) alternates 10 ms of main-looper time with a 10 ms real sleep, so posted
 * callbacks and answers arriving on other threads both get through. shot writes a PNG only when
 * START_SNAPSHOTS is set.
 */
package com.calvetia.reducefat.module.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.TestUsers;
import com.calvetia.reducefat.Api.init.SystemMenuBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.download.DownloadService;
import com.calvetia.reducefat.components.service.PlayerService;
import com.calvetia.reducefat.components.service.XlPlayerService;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.module.mine.MineLoginFragment;
import com.calvetia.reducefat.module.nim.cache.DemoCache;
import com.calvetia.reducefat.module.user.label.SetLabelActivity;
import com.calvetia.reducefat.util.SharePreferenceDataUtil;
import com.hzlh.sdk.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;

import standin.BackendServer;
import standin.ServerTestBase;

/**
 * The splash as the launcher starts it: the first run through the guide to the tags, a later run
 * with a stored login through the ad countdown to the signed-in main screen, and a push opened
 * while the app runs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartActivityTest extends ServerTestBase {

    @Before
    public void freshStart() {
        // Static state that another test may have left behind is cleared, so each test starts as a
        // fresh, signed-out install.
        TestUsers.signOut();
        StartActivity.loginError = false;
        Constants.labelList = null;
        DemoCache.setAccount(null);
    }

    @Test
    public void firstRunStartsServicesAndAnonymousImThenShowsTheGuideAndTheTags() throws Exception {
        // Nothing is stored beforehand: no isshow flag for this version code, no login. So the
        // splash takes the first-run guide path.
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent guideIntent = handOver(splash);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        // getNextStartedService pops the recorded starts in order. These three asserts therefore
        // also fix the order: XlPlayerService, DownloadService, PlayerService.
        assertEquals(XlPlayerService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
        assertEquals(DownloadService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
        assertEquals(PlayerService.class.getName(), shadowOf(splash).getNextStartedService().getComponent().getClassName());
        // With no login, the IM account is the device's MAC constant.
        assertEquals(Constants.MAC, DemoCache.getAccount());
        synchronized (server) {  // the start reported to the tracking server
            // Read under the server's lock. The first loginNotices row with status "1" must carry
            // the same MAC as its uuid.
            assertEquals(Constants.MAC, BackendServer.first(server.table("loginNotices"), "status", "1").get("uuid").getAsString());
        }
        assertEquals("脂豆", Constants.scoreName);
        // The splash has stored the server's menu of four entries, which the main screen later
        // reads.
        assertEquals(4, SPUtils.getInstance(app).getObj("SystemMenu", SystemMenuBean.class).getCon().size());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ((ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(2);
        // Pager item 2 is taken as the last page, where the enter button shows.
        assertEquals(View.VISIBLE, guide.findViewById(R.id.guide_enter).getVisibility());  // on the last page
        shot(guide.getWindow(), "guide");
        guide.findViewById(R.id.guide_enter).performClick();
        assertEquals(SetLabelActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterRunLogsInWithTheStoredPhoneAndCountsDownTheAdToTheMainScreen() throws Exception {
        // The isshow key includes the version code; for code 7 it would be "isshow7". Marking it
        // "yes" skips the guide, and the stored phone and password make the splash log in.
        int code = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        SharePreferenceDataUtil.setSharedStringData(app, "isshow" + code, "yes");
        SharePreferenceDataUtil.setSharedStringData(app, "loginphone", "13800000000");
        SharePreferenceDataUtil.setSharedStringData(app, "loginpassword", "123456");
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        TextView skip = splash.findViewById(R.id.delet);
        // Polls up to 300 × 10 ms, that is 3 s, for the skip button to appear.
        for (int i = 0; i < 300 && !skip.isShown(); i++) {
            run(10);
        }
        // The countdown label starts at 3.
        assertEquals("跳过 3", skip.getText().toString());
        shot(splash.getWindow(), "splash");
        Intent mainIntent = handOver(splash);
        assertEquals(MainActivitys.class.getName(), mainIntent.getComponent().getClassName());
        assertTrue(Constants.isLogin);
        // The stored phone logs in as user 101.
        assertEquals("101", Constants.userMode.getId());

        MainActivitys main = Robolectric.buildActivity(MainActivitys.class, mainIntent).setup().get();
        // The main screen is ready only when the user bean has loaded and the four menu pages
        // exist.
        awaitMain(() -> Constants.userBean != null && main.fragmentss.size() == 4);
        run(200);
        assertEquals("推荐", ((TextView) main.findViewById(R.id.tab_1)).getText().toString());
        // mineIndex locates the mine page, which must be the signed-in variant.
        assertTrue(main.fragmentss.get(main.mineIndex) instanceof MineLoginFragment);
        shot(main.getWindow(), "main");
        main.findViewById(R.id.tab_2).performClick();  // 发现: the QA button shows
        run(200);
        assertTrue(main.findViewById(R.id.tv_service).isShown());
    }

    @Test
    public void pushOpenedWhileTheAppRunsGoesStraightToItsPage() {
        Intent push = new Intent(app, StartActivity.class).putExtra("type", "2")
                .putExtra("htmlurl", "/radio/news/1").putExtra("htmltitle", "早餐");
        org.robolectric.android.controller.ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class, push);
        // Set before create() so it is already in place when onCreate runs.
        shadowOf(c.get()).setIsTaskRoot(false);  // the app is already running below it
        StartActivity splash = c.create().get();
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(MusicHtmlActivity.class.getName(), page.getComponent().getClassName());
        // The relative htmlurl from the push is turned into a full address ending in the server
        // path shown.
        assertTrue(page.getStringExtra("htmlurl").endsWith("/xllhsrv/srv/radio/news/1"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSecondBackWithinTwoSecondsExits() {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        // After 3 s of looper time the clock is well past two seconds, so the first press is not
        // taken as a quick second one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the test clock starts near 0
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次 退出程序", ShadowToast.getTextOfLatestToast());
        // ShadowProcess only records a kill. The first press must leave it unrecorded and only
        // toast.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // 500 ms after the first press, inside the two-second window, so this press exits.
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Runs the main looper, with the server's answers arriving, until the splash starts the next screen. */
    public static Intent handOver(Activity splash) throws InterruptedException {
        // Gives up after 1000 × 10 ms, that is 10 s. getNextStartedActivity removes the intent it
        // returns, so each start is seen once.
        for (int i = 0; i < 1000; i++) {
            run(10);
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("no hand-over");
    }

    /** Saves the screen as /tmp/start-NAME.png when START_SNAPSHOTS is set, to look at it. */
    public static void shot(android.view.Window w, String name) throws Exception {
        if (System.getenv("START_SNAPSHOTS") != null) {
            View root = w.getDecorView();
            // Uses the decor view's current size, so the window must already be laid out. A width
            // or height of 0 makes createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("/tmp/start-" + name + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    public static void run(long millis) throws InterruptedException {
        // Each step advances looper time by 10 ms and then sleeps 10 ms of real time, so run(300)
        // is 30 steps.
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
