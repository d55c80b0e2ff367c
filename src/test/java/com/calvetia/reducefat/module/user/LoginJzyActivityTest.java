/*
 * Tests the registration screen, which every test enters through the phone login screen's register
 * link, so its Intent is the one the app builds. Setup clears the static login flags, marks the
 * device online and records bus events, and teardown stops the recorder. SMS codes are read from
 * the server's smsCodes table under business type 1001 and typed back. Results come from the users
 * table, Constants, shared preferences, toasts and the recorded event codes. The countdown test
 * steps the main looper's clock instead of waiting in real time.
 */
package com.calvetia.reducefat.module.user;

import static com.calvetia.reducefat.module.user.AccountTesting.click;
import static com.calvetia.reducefat.module.user.AccountTesting.smsCode;
import static com.calvetia.reducefat.module.user.AccountTesting.started;
import static com.calvetia.reducefat.module.user.AccountTesting.type;
import static com.calvetia.reducefat.module.user.AccountTesting.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.module.user.login.LoginJzyActivity;
import com.calvetia.reducefat.module.user.login.RegisterAgreementActivity;
import com.calvetia.reducefat.util.SharePreferenceDataUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.ServerTestBase;

/**
 * Registration with an SMS code, opened from the login screen's "register" link: the code the server
 * kept, the countdown on the code button, the new account signed in; and the agreement page.
 */
public class LoginJzyActivityTest extends ServerTestBase {
    private AccountTesting.Events events;

    @Before
    public void signedOut() {
        // Only userMode and isLogin are reset, the two values a registration sets that these tests
        // check.
        Constants.userMode = null;
        Constants.isLogin = false;
        AccountTesting.online(app);
        events = new AccountTesting.Events();
    }

    @After
    public void stopEvents() {
        events.stop();
    }

    /**
     * Also checks the register link itself: the class-name assertion fails if the link leads
     * anywhere else.
     */
    private LoginJzyActivity open() {
        LoginByPhoneActivity login = Robolectric.buildActivity(LoginByPhoneActivity.class).setup().get();
        click(login, R.id.tv_register);
        Intent intent = started(login);
        assertEquals(LoginJzyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginJzyActivity.class, intent).setup().get();
    }

    @Test
    public void registerWithTheSmsCodeSignsTheNewUserIn() throws Exception {
        LoginJzyActivity a = open();
        type(a, R.id.login_user_edit, "13712345678");
        click(a, R.id.tv_get_sms);
        // The code is stored after an asynchronous request, so the test waits for it before typing
        // it.
        awaitMain(() -> smsCode(server, "13712345678", "1001") != null);
        type(a, R.id.login_sms_edit, smsCode(server, "13712345678", "1001"));
        type(a, R.id.login_password_edit, "abc12345");
        type(a, R.id.login_userName_edit, "新朋友");
        click(a, R.id.tv_register);
        // Waits for the finish and also for event 490, so the checks below run after the sign-in
        // that follows registration has been broadcast.
        awaitMain(() -> a.isFinishing() && events.codes.contains(490));

        // The new row is looked up by phone, because the server assigns its id.
        assertEquals("新朋友", user(server, "phone", "13712345678").get("nickName").getAsString());
        assertEquals("abc12345", user(server, "phone", "13712345678").get("password").getAsString());
        assertTrue(Constants.isLogin);
        assertEquals("13712345678", Constants.userMode.getPhone());
        assertEquals("13712345678", SharePreferenceDataUtil.getSharedStringData(app, "loginphone"));
        assertEquals("abc12345", SharePreferenceDataUtil.getSharedStringData(app, "loginpassword"));
        // 160 closes the login screens, 410 tells the others of the login
        assertTrue(events.codes.contains(160));
        assertTrue(events.codes.contains(410));
    }

    @Test
    public void aRegisteredPhoneGetsNoCode() throws Exception {
        LoginJzyActivity a = open();
        type(a, R.id.login_user_edit, "13800000000");
        click(a, R.id.tv_get_sms);
        awaitMain(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        // No code row exists for this phone under 1001, so the server refused before sending any
        // code.
        assertNull(smsCode(server, "13800000000", "1001"));
    }

    @Test
    public void aWrongCodeRegistersNobody() throws Exception {
        LoginJzyActivity a = open();
        type(a, R.id.login_user_edit, "13712340000");
        click(a, R.id.tv_get_sms);
        awaitMain(() -> smsCode(server, "13712340000", "1001") != null);
        // Types whichever of 000000 and 111111 differs from the real code.
        String wrong = smsCode(server, "13712340000", "1001").equals("000000") ? "111111" : "000000";
        type(a, R.id.login_sms_edit, wrong);
        type(a, R.id.login_password_edit, "abc12345");
        type(a, R.id.login_userName_edit, "某人");
        click(a, R.id.tv_register);
        awaitMain(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // user returns null when no row matches, so no account was created.
        assertNull(user(server, "phone", "13712340000"));
        assertFalse(Constants.isLogin);
        assertFalse(a.isFinishing());
    }

    @Test
    public void theCodeButtonCountsDownSixtySecondsThenComesBack() throws Exception {
        LoginJzyActivity a = open();
        TextView button = (TextView) a.findViewById(R.id.tv_get_sms);
        // A 7-digit phone fails the local check: the toast shows and the button keeps its text, so
        // no countdown starts.
        type(a, R.id.login_user_edit, "1371234");
        click(a, R.id.tv_get_sms);
        assertEquals("手机号码必须为11位数字", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", button.getText().toString());

        type(a, R.id.login_user_edit, "13712349999");
        click(a, R.id.tv_get_sms);
        // One second of looper time after a valid click moves the count from 60 to 59 and makes
        // the button unclickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重新获取", button.getText().toString());
        assertFalse(button.isClickable());
        // After 31 s in all the button reads 29. After 61 s it is back to its first text and
        // clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("29秒后重新获取", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isClickable());
    }

    @Test
    public void theAgreementLinkOpensTheAgreementPage() throws Exception {
        LoginJzyActivity a = open();
        click(a, R.id.tv_agreement);
        Intent intent = started(a);
        assertEquals(RegisterAgreementActivity.class.getName(), intent.getComponent().getClassName());
        RegisterAgreementActivity page = Robolectric.buildActivity(RegisterAgreementActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.title_txt)).getText().toString());
        // The URL the WebView loaded is passed to served, and the result must contain the
        // agreement's title text.
        assertTrue(served(shadowOf((android.webkit.WebView) page.findViewById(R.id.help_html)).getLastLoadedUrl()).contains("用户协议"));
    }
}
