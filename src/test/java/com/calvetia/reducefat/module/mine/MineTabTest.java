package com.calvetia.reducefat.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.helper.ScrollViewHorizontal;
import com.brinonor.library.rx.bean.measurebody.MeasureLineBean;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.init.SystemMenuBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hzlh.sdk.util.SPUtils;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.homepage.MainActivitys;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.util.SharePreferenceDataUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The mine tab of the main screen (menu type 1): the logged-out page that leads to login, the
 * logged-in page with the profile, counts and weight chart, and the swap between them on login and
 * on log out.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTabTest extends MineTestSupport {

    @Before
    public void forgetTheSharedTab() {
        ReflectionHelpers.setStaticField(MineLoginFragment.class, "mineLoginFragment", null);
    }

    private MainActivitys main() throws InterruptedException {
        // a stored menu whose only page is the mine tab (types outside 1-7 add no page), so the
        // other tabs' pages stay out of these tests
        SPUtils.getInstance(app).putObj("SystemMenu", new Gson().fromJson("{\"rt\":1,\"con\":["
                + "{\"appMenuName\":\"我的\",\"type\":1},{\"appMenuName\":\"-\",\"type\":0},"
                + "{\"appMenuName\":\"-\",\"type\":0},{\"appMenuName\":\"-\",\"type\":0}]}", SystemMenuBean.class));
        MainActivitys main = open(MainActivitys.class);
        // the pages are built 150 ms after the layout
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        settle();
        return main;
    }

    private static Fragment mineTab(MainActivitys main) {
        return main.fragmentss.get(main.mineIndex);
    }

    @Test
    public void loggedOutTabLeadsToLogin() throws Exception {
        MainActivitys main = main();
        Fragment tab = mineTab(main);
        assertTrue(tab instanceof MineOutLoginFragment);
        savePng(tab.getView(), "tab-logged-out");

        click(tab.getView().findViewById(R.id.tv_login));
        assertEquals(LoginByPhoneActivity.class.getName(), startedClass(main));
    }

    @Test
    public void loggedInTabShowsProfileCountsAndChart() throws Exception {
        signIn("13800000000");
        MainActivitys main = main();
        MineLoginFragment tab = (MineLoginFragment) mineTab(main);
        savePng(tab.getView(), "tab-logged-in");

        assertEquals("小脂", text(tab.getView(), R.id.tv_user_name));
        assertEquals("每天进步一点点", text(tab.getView(), R.id.tv_introduce));
        // 101 follows anchor 201 and is followed by 103
        assertEquals("1", text(tab.getView(), R.id.tv_follow_num));
        assertEquals("1", text(tab.getView(), R.id.tv_fans_num));
        // the two readings of 101, oldest first, charted at twice the weight, before today's blank
        List<Float> weights = ReflectionHelpers.getField(tab, "dataWeightList");
        List<String> times = ReflectionHelpers.getField(tab, "dataTimeList");
        int n = weights.size();
        assertEquals(Arrays.asList(69.4f * 2, 0f), weights.subList(n - 2, n));
        assertEquals(70.2f * 2, weights.get(n - 3), 0.001f);
        assertEquals("2024-04-25 07:40:00", times.get(n - 2));
    }

    @Test
    public void logOutClearsTheLoginAndSwapsTheTab() throws Exception {
        signIn("13800000000");
        SharePreferenceDataUtil.setSharedStringData(app, "loginpassword", "123456");
        MainActivitys main = main();
        assertTrue(mineTab(main) instanceof MineLoginFragment);

        EventBus.getDefault().post(new EventCenter<>(300));
        settle();
        assertFalse(Constants.isLogin);
        assertNull(Constants.userMode);
        assertEquals("", SharePreferenceDataUtil.getSharedStringData(app, "loginpassword"));
        assertTrue(mineTab(main) instanceof MineOutLoginFragment);
    }

    @Test
    public void loginSwapsTheTab() throws Exception {
        MainActivitys main = main();
        signIn("13800000000");
        // what the login screens do after a successful login
        MainActivitys.instance.login();
        settle();
        assertTrue(mineTab(main) instanceof MineLoginFragment);
        assertEquals("小脂", text(mineTab(main).getView(), R.id.tv_user_name));
    }

    /** A full first page whose newest reading is not from today still pages back to the older ones. */
    @Test
    public void scrollingTheChartToItsStartLoadsOlderReadings() throws Exception {
        JsonArray readings = server.table("measurements");
        for (int day = 1; day <= 25; day++) { // 25 newer readings of 101 after the seed's two, none today
            JsonObject m = readings.get(1).getAsJsonObject().deepCopy();
            m.addProperty("id", 100 + day);
            m.addProperty("weight", 65.0);
            m.addProperty("createTime", String.format("2024-05-%02d 07:40:00", day));
            readings.add(m);
        }
        signIn("13800000000");
        MineLoginFragment tab = (MineLoginFragment) mineTab(main());
        List<Float> weights = ReflectionHelpers.getField(tab, "dataWeightList");
        assertFalse(weights.contains(69.4f * 2));
        ScrollViewHorizontal chart = tab.getView().findViewById(R.id.scrollView);
        chart.scrollTo(300, 0);
        chart.scrollTo(0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        settle();
        assertTrue(weights.contains(69.4f * 2));
    }

    /** Short data gets a zero point for today in front, is padded to 8 and ends with a blank. */
    @Test
    public void chartPadsShortDataAndPutsTodayLast() throws Exception {
        signIn("13800000000");
        MineLoginFragment tab = (MineLoginFragment) mineTab(main());
        List<Float> weights = ReflectionHelpers.getField(tab, "dataWeightList");
        weights.clear();
        ((List<?>) ReflectionHelpers.getField(tab, "dataListBMIList")).clear();
        ((List<?>) ReflectionHelpers.getField(tab, "dataBodyFatList")).clear();
        ((List<?>) ReflectionHelpers.getField(tab, "dataTimeList")).clear();

        List<MeasureLineBean> page = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            MeasureLineBean b = new MeasureLineBean();
            b.setId(10 - i);
            b.setWeight(60 + i);
            b.setCreateTime("2024-04-2" + (5 - i) + " 07:00:00");
            page.add(b);
        }
        tab.onSuccess(390, page);
        // the blank, 4 padding zeros, the three readings oldest first, today's zero
        assertEquals(Arrays.asList(0f, 0f, 0f, 0f, 0f, 124f, 122f, 120f, 0f), weights);
        assertEquals(8, (int) ReflectionHelpers.getField(tab, "fId"));
    }
}
