/*
 * Drives MainActivitys under Robolectric against the test backend from ServerTestBase: a stored
 * menu decides which fragment each tab gets, taps on tabs and top-bar views start other screens,
 * and a resume after a long absence reloads the menu. signedOut resets shared statics before each
 * test. open() then builds the screen and waits through run(300) so posted work and the server's
 * answers land. backFromBackground fakes that absence by marking the app as backgrounded with a
 * zero timestamp before a pause and resume. All waiting goes through StartActivityTest.run, which
 * advances the main looper and really sleeps, in 10 ms steps.
 */
package com.calvetia.reducefat.module.homepage;

import static com.calvetia.reducefat.module.homepage.StartActivityTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.TestUsers;
import com.calvetia.reducefat.Api.init.InitApi;
import com.calvetia.reducefat.Api.init.SystemMenuBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.search.SearchActivity;
import com.calvetia.reducefat.components.webinfo.YouzanFragment;
import com.calvetia.reducefat.module.homepage.choiceness.ChoicenessFragment;
import com.calvetia.reducefat.module.live.LiveInteractiveFragment;
import com.calvetia.reducefat.module.mine.MineLoginFragment;
import com.calvetia.reducefat.module.mine.MineOutLoginFragment;
import com.calvetia.reducefat.module.mine.RedPointEvent;
import com.calvetia.reducefat.module.radio.RadioListFragment;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.module.video.VideoHomeFragment;
import com.calvetia.reducefat.util.SharePreferenceDataUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hzlh.sdk.util.SPUtils;
import com.module.wyhpart.fragment.DiscoverFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.ServerTestBase;

/** The main screen: its tabs from the menu, the top bar, the mine page and its red point, the menu refresh. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivitysTest extends ServerTestBase {

    @Before
    public void signedOut() {
        // These statics live on across tests in one JVM. Each test therefore starts signed out,
        // with no counted red points and the app marked foreground. The later checks on the mine
        // page class, the message count of 2 and the menu reload rely on that.
        TestUsers.signOut();
        RedPointEvent.getInstance().clearNum();
        Constants.isBackground = false;
    }

    private ActivityController<MainActivitys> open() throws InterruptedException {
        // setup() carries the activity through create, start and resume. The 300 ms that follow
        // give delayed posts and the backend's replies time to arrive before a test reads
        // fragmentss.
        ActivityController<MainActivitys> c = Robolectric.buildActivity(MainActivitys.class).setup();
        run(300);
        return c;
    }

    @Test
    public void eachMenuTypeGivesItsTabAndTheTopBarFollowsTheTab() throws Exception {
        // Names, menu types and the pages array below are paired by index. So type 7 is expected
        // to give LiveInteractiveFragment, type 2 ChoicenessFragment, and so on.
        String[] names = {"直播", "发现", "视频", "我的", "商城", "电台", "推荐"};
        int[] types = {7, 6, 5, 1, 4, 3, 2};
        StringBuilder menu = new StringBuilder("{\"rt\":0,\"con\":[");
        for (int i = 0; i < 7; i++) {
            // For i = 2 this appends {"appMenuName":"视频","type":5,"isHostpage":1}. Index 2 is the
            // only host page, which is why the pager is expected to start on item 2.
            menu.append(i > 0 ? "," : "").append("{\"appMenuName\":\"").append(names[i]).append("\",\"type\":").append(types[i])
                    .append(",\"isHostpage\":").append(i == 2 ? 1 : 0).append("}");
        }
        // Stored before the activity is built, so its creation finds this seven-entry menu.
        SPUtils.getInstance(app).putObj("SystemMenu", new Gson().fromJson(menu + "]}", SystemMenuBean.class));
        MainActivitys main = open().get();
        Class<?>[] pages = {LiveInteractiveFragment.class, DiscoverFragment.class, VideoHomeFragment.class,
                MineOutLoginFragment.class, YouzanFragment.class, RadioListFragment.class, ChoicenessFragment.class};
        for (int i = 0; i < 7; i++) {
            assertEquals(pages[i], main.fragmentss.get(i).getClass());
        }
        // Tab ids count from 1, so tab_4 carries the name at index 3.
        assertEquals("我的", ((TextView) main.findViewById(R.id.tab_4)).getText().toString());
        assertEquals(2, currentTab(main));  // the host page
        StartActivityTest.shot(main.getWindow(), "main-video");

        // Clicking tab_2 selects pager item 1, again off by one between tab ids and pager items.
        main.findViewById(R.id.tab_2).performClick();
        run(300);
        assertEquals(1, currentTab(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_service).getVisibility());  // the discover tab's service button
        main.findViewById(R.id.tv_service).performClick();
        // The test is signed out, so the discover tab's service button leads to phone login.
        assertEquals(LoginByPhoneActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ll_search).performClick();  // the field inside the bar
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tab_4).performClick();
        run(300);
        assertEquals(View.GONE, main.findViewById(R.id.ll_top).getVisibility());  // none on the mine page
        StartActivityTest.shot(main.getWindow(), "main-mine");
    }

    @Test
    public void builtInMenuShowsTheMinePagesRedPointAndLoginSwapsTheMinePage() throws Exception {
        // No menu is stored here. The four pages come from the built-in menu, with the signed-in
        // mine page first.
        TestUsers.signIn("101", "", "小脂");
        MainActivitys main = open().get();
        Class<?>[] pages = {MineLoginFragment.class, ChoicenessFragment.class, RadioListFragment.class, YouzanFragment.class};
        for (int i = 0; i < 4; i++) {
            assertEquals(pages[i], main.fragmentss.get(i).getClass());
        }
        // awaitMain polls until the red point shows, because the unread counts come back from the
        // server asynchronously.
        awaitMain(() -> main.findViewById(R.id.iv_red_point1).getVisibility() == View.VISIBLE);
        assertEquals(2, RedPointEvent.getInstance().getMsgNum());  // 101's unread notice and private message
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_red_point1).getVisibility());

        TestUsers.signOut();
        // login() is called after signing out so page 0 is rebuilt for the signed-out state.
        main.login();
        assertTrue(main.fragmentss.get(0) instanceof MineOutLoginFragment);
    }

    @Test
    public void backFromTheBackgroundAfterAnHourReloadsTheMenuAndRebuildsTabsOnlyWhenItChanged() throws Exception {
        Result<SystemMenuBean> served = new Result<>(app);
        // The server's own menu is fetched and stored. The first comeback then finds no change.
        new InitApi().getSystemMenu(app, served);
        served.await();
        SPUtils.getInstance(app).putObj("SystemMenu", served.bean);
        ActivityController<MainActivitys> c = open();
        List<Fragment> before = new ArrayList<>(c.get().fragmentss);

        backFromBackground(c);
        // assertSame checks identity: an unchanged menu must keep the very same fragment objects,
        // not fresh equal ones.
        assertSame(before.get(0), c.get().fragmentss.get(0));

        // The table is edited under the server's lock so the serving thread never reads it
        // half-changed. Every type-3 entry gets status 1, which makes the next served menu differ
        // from the stored one.
        synchronized (server) {
            for (com.google.gson.JsonElement m : server.table("systemMenu")) {
                JsonObject o = m.getAsJsonObject();
                if (o.get("type").getAsInt() == 3) {
                    o.addProperty("status", 1);
                }
            }
        }
        backFromBackground(c);
        // After the changed menu, the tabs are rebuilt with five pages, the fifth being the radio
        // list.
        assertEquals(5, c.get().fragmentss.size());
        assertTrue(c.get().fragmentss.get(4) instanceof RadioListFragment);
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAndDownloaded() throws Exception {
        synchronized (server) {
            JsonObject v = new JsonObject();
            v.addProperty("version", "1.1");
            // The package url points at a file on this test server, so the download request has a
            // reachable address.
            v.addProperty("url", server.url() + "/files/picture.png");
            server.table("appVersions").add(v);
        }
        SharePreferenceDataUtil.setSharedBooleanData(app, "versionFlag", true);  // as the splash leaves it
        // The intent's version 1.0 is older than the served 1.1, which is what brings up the
        // offer.
        Robolectric.buildActivity(MainActivitys.class, new Intent(app, MainActivitys.class).putExtra("version", "1.0")).setup();
        awaitMain(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        run(100);
        StartActivityTest.shot(update.getWindow(), "update");
        assertEquals("发现脂舍家1.1版本，现在升级版本？", ((TextView) update.findViewById(R.id.message)).getText().toString());
        update.findViewById(R.id.positive_text).performClick();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow DownloadManager only counts queued requests, and the click's work may land a
        // little later, so the count is polled before the assertion.
        awaitMain(() -> shadowOf(dm).getRequestCount() == 1);
        assertEquals(1, shadowOf(dm).getRequestCount());  // the new package is being downloaded
    }

    @Test
    public void backAsksBeforeLeavingAndCanKeepTheAppRunning() throws Exception {
        MainActivitys main = open().get();
        // onKeyDown is called directly. The back key's effect is to open the dialog fetched on the
        // next line.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog back = ShadowDialog.getLatestDialog();
        run(100);
        StartActivityTest.shot(back.getWindow(), "back");
        // The keep-running choice must move the task to the back and leave the activity
        // unfinished.
        back.findViewById(R.id.back_layout_min).performClick();
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertTrue(!main.isFinishing());
    }

    private static void backFromBackground(ActivityController<MainActivitys> c) throws InterruptedException {
        // isBackground true plus a timestamp of 0 makes the time away look far longer than an
        // hour. The pause and resume then take the reload path, and run(1000) waits for the
        // server's menu.
        Constants.isBackground = true;
        Constants.curMilliseconds = 0;
        c.pause().resume();
        run(1000);
    }

    private static int currentTab(MainActivitys main) {
        // Reads the pager's selected item, counted from 0.
        return ((android.support.v4.view.ViewPager) main.findViewById(R.id.vPager)).getCurrentItem();
    }
}
