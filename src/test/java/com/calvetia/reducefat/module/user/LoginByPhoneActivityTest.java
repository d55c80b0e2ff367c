/*
 * Tests the phone login screen end to end: each test opens it, types into its fields, clicks, and
 * waits on the main looper until the server's answer has been handled. Setup clears the static
 * login state in Constants and marks the device online. It also registers an Events recorder on
 * the default bus, which teardown unregisters. The recorded event codes and their data show what a
 * login broadcasts. Outcomes are read from Constants, shared preferences, the server's users table
 * and the latest toast. Two tests build the screen with the extras a shop page passes.
 */
package com.calvetia.reducefat.module.user;

import static com.calvetia.reducefat.module.user.AccountTesting.click;
import static com.calvetia.reducefat.module.user.AccountTesting.started;
import static com.calvetia.reducefat.module.user.AccountTesting.startedFromApp;
import static com.calvetia.reducefat.module.user.AccountTesting.type;
import static com.calvetia.reducefat.module.user.AccountTesting.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brinonor.library.rx.bean.YouzanBean;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.module.user.findpassword.FindPasswordJzyActivity;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.module.user.login.LoginJzyActivity;
import com.calvetia.reducefat.util.SharePreferenceDataUtil;
import com.calvetia.reducefat.util.ShareUtil;
import com.github.mzule.activityrouter.router.Routers;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.ServerTestBase;

/**
 * The phone login screen, opened by its router URL: the right password signs the user in with
 * everything the app does after a login; a wrong one is refused by the server and the screen stays.
 */
public class LoginByPhoneActivityTest extends ServerTestBase {
    private AccountTesting.Events events;

    @Before
    public void signedOut() {
        // These statics outlive a test, so without clearing them a login in one test would show as
        // already signed in in the next. levelIcon must start null because the login test waits
        // for it to be set.
        Constants.userMode = null;
        Constants.userBean = null;
        Constants.isLogin = false;
        Constants.levelIcon = null;
        AccountTesting.online(app);
        // Registered before any screen opens so no event of the login is missed.
        events = new AccountTesting.Events();
    }

    @After
    public void stopEvents() {
        // Without unregistering, each test's recorder would stay on the default bus and keep
        // collecting the events of later tests.
        events.stop();
    }

    private LoginByPhoneActivity open() {
        // The router URL must resolve. Routers.open starts the screen from the application
        // context, so the Intent is taken from the application's shadow rather than from an
        // activity's.
        assertTrue(Routers.open(app, "wyhpart://login_by_phone"));
        Intent intent = startedFromApp();
        assertEquals(LoginByPhoneActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginByPhoneActivity.class, intent).setup().get();
    }

    @Test
    public void rightPasswordSignsInAndRunsTheAfterLoginSteps() throws Exception {
        // The stored tags "2,5," are expected to reach the server after login and end up as user
        // 101's tags field.
        SharePreferenceDataUtil.setSharedStringData(app, "labellist", "2,5,");
        LoginByPhoneActivity a = open();
        type(a, R.id.login_user_edit, "13800000000");
        type(a, R.id.login_password_edit, "123456");
        click(a, R.id.tv_login);
        // Waits until the screen has closed and the level icon is also set, the last after-login
        // result this test checks.
        awaitMain(() -> a.isFinishing() && Constants.levelIcon != null);

        assertTrue(Constants.isLogin);
        assertEquals("101", Constants.userMode.getId());
        assertEquals("13800000000", SharePreferenceDataUtil.getSharedStringData(app, "loginphone"));
        // The phone and password typed are kept in shared preferences under loginphone and
        // loginpassword.
        assertEquals("123456", SharePreferenceDataUtil.getSharedStringData(app, "loginpassword"));
        assertEquals("2,5,", user(server, "id", "101").get("tags").getAsString());
        assertEquals("小脂", Constants.userBean.getCon().getBaseInfo().getNickName());
        assertTrue(events.codes.contains(410));
        // the shop sign-in's answer is handed on (490) and closes the screen
        int i = events.codes.indexOf(490);
        // indexOf returns -1 if 490 never came. codes and data are filled in step, so the same
        // index finds that event's data.
        assertTrue(i >= 0);
        assertNotNull(((YouzanBean) events.data.get(i)).getToken());
        assertTrue(a.isFinishing());
    }

    @Test
    public void wrongPasswordIsRefusedAndTheScreenStays() throws Exception {
        LoginByPhoneActivity a = open();
        type(a, R.id.login_user_edit, "13800000000");
        type(a, R.id.login_password_edit, "654321");
        click(a, R.id.tv_login);
        // The server's refusal arrives as this toast; waiting for it makes sure the answer was
        // handled before the state is checked.
        awaitMain(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(Constants.isLogin);
        assertNull(Constants.userMode);
        assertFalse(a.isFinishing());
        assertFalse(events.codes.contains(410));
    }

    @Test
    public void phoneAndPasswordRulesStopTheRequest() throws Exception {
        LoginByPhoneActivity a = open();
        // Each row is phone, password and expected toast: a 10-digit phone, an empty password,
        // then 5 and 17 characters, one outside each end of the 6 to 16 range.
        String[][] cases = {
                {"1380000000", "123456", "手机号码必须为11位数字"},
                {"13800000000", "", "密码不能为空"},
                {"13800000000", "12345", "密码为6-16位字母、数字和字符"},
                {"13800000000", "12345678901234567", "密码为6-16位字母、数字和字符"},
        };
        for (String[] c : cases) {
            type(a, R.id.login_user_edit, c[0]);
            type(a, R.id.login_password_edit, c[1]);
            click(a, R.id.tv_login);
            // The toast is already there right after the click, so the check runs on the screen
            // before any request. The message names the failing case.
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        // no request went out: no answer of the server replaces the last message
        Thread.sleep(300);
        // Sleeping 300 ms gives any stray request time to answer, and idling runs its handler; the
        // last toast must still be the fourth case's.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(cases[3][2], ShadowToast.getTextOfLatestToast());
        assertFalse(Constants.isLogin);
    }

    @Test
    public void registerAndForgotLinksOpenTheirScreens() throws Exception {
        LoginByPhoneActivity a = open();
        click(a, R.id.tv_register);
        // started takes each Intent off the list, so the second check sees only the forgot link's
        // screen.
        assertEquals(LoginJzyActivity.class.getName(), started(a).getComponent().getClassName());
        click(a, R.id.tv_forget_password);
        assertEquals(FindPasswordJzyActivity.class.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void aThirdPartySignInFromTheShopShowsItsProgressAndHandsTheShopItsToken() throws Exception {
        Intent intent = new Intent(app, LoginByPhoneActivity.class)
                .putExtra("type", "20").putExtra("isFromYouzan", true);
        LoginByPhoneActivity a = Robolectric.buildActivity(LoginByPhoneActivity.class, intent).setup().get();
        // ReflectionHelpers reads ShareUtil's private curResult, the callback the screen left for
        // the platform, and the test calls it as a successful third-party sign-in.
        ShareUtil.IloginResult answer = ReflectionHelpers.getField(ShareUtil.getInstance(a), "curResult"); // where the platform answers
        answer.onResult(true, SHARE_MEDIA.WEIXIN, "wx-shop-1", "微信用户", "");
        // The dialog is taken right after the callback, so it is the one that callback opened;
        // idling then lays it out so its height can be measured.
        android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.TextView message = progress.findViewById(R.id.textView1);
        assertEquals("第三方账号登录中...", message.getText().toString());
        assertTrue(message.getHeight() > 0);  // the message and the rotating image both show
        assertNotNull(((android.widget.ImageView) progress.findViewById(R.id.iv_loading)).getDrawable());
        // 490 carries the shop's token, as in the first login test.
        awaitMain(() -> a.isFinishing() && events.codes.contains(490));
        assertTrue(Constants.isLogin);
        // Drains every started Intent; none may be the web page screen, because with these extras
        // the token goes back to the shop through the event.
        for (Intent next; (next = started(a)) != null; ) { // no web page to reopen: the shop takes the token
            assertNotEquals(MusicHtmlActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void closingAScreenOpenedByTheShopTellsTheShop() throws Exception {
        Intent intent = new Intent(app, LoginByPhoneActivity.class)
                .putExtra("type", "20").putExtra("isFromYouzan", true);
        LoginByPhoneActivity a = Robolectric.buildActivity(LoginByPhoneActivity.class, intent).setup().get();
        click(a, R.id.iv_back);
        // Leaving through the back button posts 510 on the bus besides finishing.
        assertTrue(events.codes.contains(510));
        assertTrue(a.isFinishing());
    }
}
