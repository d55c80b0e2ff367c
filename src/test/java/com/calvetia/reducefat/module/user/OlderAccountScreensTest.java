/*
 * Tests the older login, registration and bind screens by building each activity directly. Where
 * extras are needed the test builds the Intent by hand, and it follows the Intents the screens
 * start. Setup marks the device online, gives DemoCache the application context, signs out and
 * clears the cached user bean, and teardown moves the looper past the 60 s code wait. The bind
 * tests first sign a user in through UserApi.otherLogin and put it into Constants, because the
 * bind screen updates that signed-in user. Results are read from the server's tables, Constants,
 * shared preferences, the chat account caches and toasts.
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

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.TestUsers;
import com.calvetia.reducefat.Api.User.UserApi;
import com.calvetia.reducefat.Api.User.bean.LoginBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.homepage.MainActivitys;
import com.calvetia.reducefat.module.mine.RedPointEvent;
import com.calvetia.reducefat.module.nim.cache.DemoCache;
import com.calvetia.reducefat.module.nim.preference.Preferences;
import com.calvetia.reducefat.module.user.login.BindActivity;
import com.calvetia.reducefat.module.user.login.LoginActivity;
import com.calvetia.reducefat.module.user.register.UserRegisterStep2Activity;
import com.calvetia.reducefat.module.user.register.UserRegisterStep4Activity;
import com.calvetia.reducefat.util.SharePreferenceDataUtil;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.ServerTestBase;

/**
 * The older account screens, which nothing in the app starts any more (reached here through their
 * manifest entries): login with the "auto login" box, registration in two steps, binding a phone to
 * a third-party account.
 */
public class OlderAccountScreensTest extends ServerTestBase {

    @Before
    public void signedOut() {
        AccountTesting.online(app);
        DemoCache.setContext(app); // as CntCenteApp does
        TestUsers.signOut();
        // Cleared because the login test reads the chat account from userBean, which must come
        // from that test's own login.
        Constants.userBean = null;
    }

    @After
    public void codeWaitRunsOut() {
        // the 60 s wait between two codes of the bind screen outlives the screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    }

    /**
     * Checks the started class and builds it from that same Intent so the extras carry over; it
     * fails with a NullPointerException if nothing was started.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = started(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void loginWithoutAutoLoginKeepsNoPasswordAndSignsInToTheChat() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.login_user_edit, "13900000001");
        type(a, R.id.login_password_edit, "123456");
        // The click unticks the auto-login box, so below the phone is kept in preferences but the
        // password is stored empty.
        click(a, R.id.auto_login_check);
        click(a, R.id.login_btn);
        awaitMain(() -> a.isFinishing());

        assertTrue(Constants.isLogin);
        assertEquals("102", Constants.userMode.getId());
        assertEquals("13900000001", SharePreferenceDataUtil.getSharedStringData(app, "loginphone"));
        assertEquals("", SharePreferenceDataUtil.getSharedStringData(app, "loginpassword"));
        // RedPointEvent keeps its own login flag, which the same login sets.
        assertTrue(RedPointEvent.getInstance().isLogin());
        // the chat sign-in of the user's NIM account closes the screen
        String accid = Constants.userBean.getCon().getNimInfo().getAccid();
        // The chat account id comes from the server's answer, so it is read from userBean instead
        // of being written out.
        assertEquals(accid, DemoCache.getAccount());
        assertEquals(accid, Preferences.getUserAccount());
    }

    @Test
    public void registerInTwoStepsWithTheSmsCode() throws Exception {
        UserRegisterStep2Activity step2 = Robolectric.buildActivity(UserRegisterStep2Activity.class).setup().get();
        type(step2, R.id.re_phones, "13612345678");
        click(step2, R.id.reg2_check);
        // Registration codes are looked up under business type 1001, as on the newer screen.
        awaitMain(() -> smsCode(server, "13612345678", "1001") != null);
        type(step2, R.id.reg2_check_num, smsCode(server, "13612345678", "1001"));
        click(step2, R.id.reg_step2_but);
        awaitMain(() -> shadowOf(step2).peekNextStartedActivity() != null);
        // next takes the Intent that was only peeked at above and builds step 4 from it.
        UserRegisterStep4Activity step4 = next(step2, UserRegisterStep4Activity.class);

        type(step4, R.id.reg4_name, "老用户");
        type(step4, R.id.reg4_password, "pass1234");
        click(step4, R.id.woman);
        // The woman button is stored by the server as sex "1".
        click(step4, R.id.reg_step4_but);
        awaitMain(() -> shadowOf(step4).peekNextStartedActivity() != null);

        Intent main = started(step4);
        assertEquals(MainActivitys.class.getName(), main.getComponent().getClassName());
        // Finishing registration opens the main screen with TAG "0".
        assertEquals("0", main.getStringExtra("TAG"));
        assertEquals("1", user(server, "phone", "13612345678").get("sex").getAsString());
        assertEquals("老用户", Constants.userMode.getNickName());
        assertTrue(Constants.isLogin);
    }

    @Test
    public void registerStep4Rules() throws Exception {
        // Here the phone is set by hand, so step 4 runs without the code step.
        Intent intent = new Intent(app, UserRegisterStep4Activity.class).putExtra("phone", "13612340000");
        UserRegisterStep4Activity step4 = Robolectric.buildActivity(UserRegisterStep4Activity.class, intent).setup().get();
        // The rules run in order and the first one that fails shows its toast, starting with the
        // empty nickname.
        click(step4, R.id.reg_step4_but);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        type(step4, R.id.reg4_name, "某人");
        type(step4, R.id.reg4_password, "      "); // six spaces are no password
        click(step4, R.id.reg_step4_but);
        assertEquals("密码长度为6-20位字母、数字和符号", ShadowToast.getTextOfLatestToast());
        // settle is called before the server is read, so any request these clicks had sent would
        // already show as a new user row.
        settle();
        assertNull(user(server, "phone", "13612340000"));
        // Five characters is one below the 6 to 20 range.
        type(step4, R.id.reg4_password, "12345");
        click(step4, R.id.reg_step4_but);
        assertEquals("密码长度为6-20位字母、数字和符号", ShadowToast.getTextOfLatestToast());
        type(step4, R.id.reg4_password, "123456");
        // 33 characters, one over the 32 allowed for the contact, with the name and password now
        // valid.
        type(step4, R.id.reg4_contact, "123456789012345678901234567890123");
        click(step4, R.id.reg_step4_but);
        assertEquals("联系方式最多32个字符", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindAPhoneToAWeChatAccount() throws Exception {
        // Result collects the asynchronous answer of otherLogin, and await blocks until it
        // arrives; the first entry of con becomes the signed-in user.
        ServerTestBase.Result<LoginBean> wx = new ServerTestBase.Result<>(app);
        // The integer argument picks the platform: this test passes 2, the next one passes 1.
        new UserApi().otherLogin(app, "wx-openid-1", "", "微信用户", 2, wx);
        Constants.userMode = wx.await().bean.getCon().get(0);
        Constants.isLogin = true;
        String id = Constants.userMode.getId();

        // showskip makes the skip text in the title bar visible.
        Intent intent = new Intent(app, BindActivity.class).putExtra("showskip", true);
        BindActivity a = Robolectric.buildActivity(BindActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.right_txt).getVisibility());
        type(a, R.id.bind_num_edit, "13512345678");
        click(a, R.id.bind_getCode);
        awaitMain(() -> smsCode(server, "13512345678", "1006") != null);
        // The test also waits until the code button's tag is the string "0" before going on; the
        // next test waits on this alone.
        awaitMain(() -> "0".equals(a.findViewById(R.id.bind_getCode).getTag()));
        type(a, R.id.bind_code_edit, smsCode(server, "13512345678", "1006"));
        type(a, R.id.bind_password_edit, "bindpass1");
        click(a, R.id.bind_commit);
        awaitMain(a::isFinishing);

        assertEquals("绑定手机号成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13512345678", user(server, "id", id).get("phone").getAsString());
        JsonArray binds = user(server, "id", id).getAsJsonArray("bindList");
        assertEquals(2, binds.size());
        // The bind also updates the cached user in Constants, not only the server row.
        assertEquals("13512345678", Constants.userMode.getPhone());
        // every way out of the screen goes to the main screen
        Intent main = started(a);
        assertEquals(MainActivitys.class.getName(), main.getComponent().getClassName());
        assertEquals("0", main.getStringExtra("TAG"));
    }

    @Test
    public void thePasswordOfABindingIsOptional() throws Exception {
        // Same setup as the previous test, through platform 1 with another openid.
        ServerTestBase.Result<LoginBean> qq = new ServerTestBase.Result<>(app);
        new UserApi().otherLogin(app, "qq-openid-1", "", "QQ用户", 1, qq);
        Constants.userMode = qq.await().bean.getCon().get(0);
        Constants.isLogin = true;
        String id = Constants.userMode.getId();

        // Built without extras, so showskip is absent.
        BindActivity a = Robolectric.buildActivity(BindActivity.class).setup().get();
        type(a, R.id.bind_num_edit, "13512340001");
        click(a, R.id.bind_getCode);
        awaitMain(() -> "0".equals(a.findViewById(R.id.bind_getCode).getTag()));
        type(a, R.id.bind_code_edit, smsCode(server, "13512340001", "1006"));
        // No password is typed, yet the bind goes through, and the user's password stays empty.
        click(a, R.id.bind_commit);
        awaitMain(a::isFinishing);

        assertEquals("13512340001", user(server, "id", id).get("phone").getAsString());
        assertEquals("", user(server, "id", id).get("password").getAsString());
    }

    @Test
    public void bindRulesAndSkip() throws Exception {
        // A signed-in user and an Intent without showskip, so the skip text stays hidden.
        TestUsers.signIn("101", "", "小脂");
        BindActivity a = Robolectric.buildActivity(BindActivity.class, new Intent(app, BindActivity.class)).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.right_txt).getVisibility());
        type(a, R.id.bind_num_edit, "1351234");
        click(a, R.id.bind_commit);
        // The phone length is checked first: 7 digits fail before the password or code are looked
        // at.
        assertEquals("手机号码长度有误", ShadowToast.getTextOfLatestToast());
        type(a, R.id.bind_num_edit, "13512340000");
        // With a valid phone, a 5-character password breaks the 6 to 20 rule.
        type(a, R.id.bind_password_edit, "12345");
        click(a, R.id.bind_commit);
        assertEquals("密码为6-20位字母，数字或字符", ShadowToast.getTextOfLatestToast());
        // An empty password passes, as the previous test showed, so the 5-character code is what
        // fails next.
        type(a, R.id.bind_password_edit, "");
        type(a, R.id.bind_code_edit, "12345");
        click(a, R.id.bind_commit);
        assertEquals("验证码长度有误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // With showskip set, the skip text finishes the screen and starts the main screen.
        Intent skip = new Intent(app, BindActivity.class).putExtra("showskip", true);
        BindActivity b = Robolectric.buildActivity(BindActivity.class, skip).setup().get();
        click(b, R.id.right_txt);
        assertTrue(b.isFinishing());
        assertEquals(MainActivitys.class.getName(), started(b).getComponent().getClassName());
    }
}
