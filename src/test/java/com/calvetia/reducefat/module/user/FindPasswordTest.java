/*
 * Drives the password-reset screens with Robolectric against the server of ServerTestBase, opening
 * each next screen from the Intent the previous one started, so the navigation itself is checked
 * too. Each SMS code is read back from the server's smsCodes table by phone and business type and
 * typed in. Results are checked in the server's users table and in the latest toast. Setup marks
 * the device online and signs any user out before each test, and teardown moves the main looper
 * past the code button's wait. The last test carries the code from the second step into the wallet
 * PIN screen.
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
import android.widget.EditText;

import com.brinonor.library.utils.MD5Util;
import com.calvetia.reducefat.Api.TestUsers;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.user.findpassword.FindPasswordJzyActivity;
import com.calvetia.reducefat.module.user.findpassword.FindPasswordStep1Activity;
import com.calvetia.reducefat.module.user.findpassword.FindPasswordStep2Activity;
import com.calvetia.reducefat.module.user.login.LoginActivity;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.module.wallet.PwdType;
import com.calvetia.reducefat.module.wallet.WalletPwdDoubleActivity;
import com.calvetia.reducefat.view.PayPwdEditText;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.ServerTestBase;

/**
 * Password reset: the one-page form of the login screen's "forgot" link, and the two steps of the
 * older login screen, which also set the wallet's withdrawal PIN.
 */
public class FindPasswordTest extends ServerTestBase {

    @Before
    public void online() {
        AccountTesting.online(app);
        // Starts with no user signed in, so the user signed in by the PIN test does not leak into
        // the next test.
        TestUsers.signOut();
    }

    @After
    public void codeWaitRunsOut() {
        // the 60 s wait between two codes of the second step outlives its screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    }

    /**
     * Asserts the screen started the expected class, then builds that class from the very same
     * Intent so its extras reach the next screen; if nothing was started, intent is null and the
     * test fails with a NullPointerException rather than the assertion.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = started(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void resetWithTheSmsCodeOnOnePage() throws Exception {
        // Reaches the one-page form the way a user does, through the phone login screen's forgot
        // link.
        LoginByPhoneActivity login = Robolectric.buildActivity(LoginByPhoneActivity.class).setup().get();
        click(login, R.id.tv_forget_password);
        FindPasswordJzyActivity a = next(login, FindPasswordJzyActivity.class);
        type(a, R.id.forget_user_edit, "13900000002");
        click(a, R.id.tv_get_sms);
        // The code request is asynchronous, so the test waits until the server has stored a code
        // for this phone under business type 1002 before reading it.
        awaitMain(() -> smsCode(server, "13900000002", "1002") != null);
        type(a, R.id.forget_sms_edit, smsCode(server, "13900000002", "1002"));
        type(a, R.id.forget_password_edit, "newpass1");
        click(a, R.id.tv_resert_password);
        awaitMain(a::isFinishing);

        // Phone 13900000002 belongs to user 103, so that row's password must now hold the new one.
        assertEquals("newpass1", user(server, "id", "103").get("password").getAsString());
        assertEquals("密码重置成功，请重新登录！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongCodeChangesNothing() throws Exception {
        FindPasswordJzyActivity a = Robolectric.buildActivity(FindPasswordJzyActivity.class).setup().get();
        type(a, R.id.forget_user_edit, "13900000001");
        click(a, R.id.tv_get_sms);
        awaitMain(() -> smsCode(server, "13900000001", "1002") != null);
        // Picks a code sure to differ from the real one: if the server's code is 000000 the test
        // types 111111, otherwise 000000.
        String wrong = smsCode(server, "13900000001", "1002").equals("000000") ? "111111" : "000000";
        type(a, R.id.forget_sms_edit, wrong);
        type(a, R.id.forget_password_edit, "newpass2");
        click(a, R.id.tv_resert_password);
        awaitMain(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // User 102 still has its password 123456, so the wrong code changed nothing on the server.
        assertEquals("123456", user(server, "id", "102").get("password").getAsString());
        assertFalse(a.isFinishing());
    }

    @Test
    public void resetInTwoStepsFromTheOlderLoginScreen() throws Exception {
        // The older login screen's forgot link leads to the two-step form instead of the one-page
        // form.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_forget_txt);
        FindPasswordStep1Activity step1 = next(login, FindPasswordStep1Activity.class);
        type(step1, R.id.fp1_phone, "13800000000");
        click(step1, R.id.fp1_step1_but);
        // Step 1 starts step 2 only after the server has answered its check; peeking leaves the
        // Intent queued so next can still take it.
        awaitMain(() -> shadowNext(step1) != null);
        FindPasswordStep2Activity step2 = next(step1, FindPasswordStep2Activity.class);
        // Step 2 takes the phone from step 1's Intent and shows it under the title of the second
        // of three steps.
        assertEquals("忘记密码2/3", text(step2, R.id.title_txt));
        assertEquals("13800000000", text(step2, R.id.fp2_phone));

        click(step2, R.id.fp2_getCode);
        awaitMain(() -> smsCode(server, "13800000000", "1002") != null);
        type(step2, R.id.fp2_code, smsCode(server, "13800000000", "1002"));
        type(step2, R.id.fp2_password, "abcdef12");
        click(step2, R.id.fp2_step2_but);
        awaitMain(step2::isFinishing);

        // Phone 13800000000 is user 101, whose password now holds the one typed in step 2.
        assertEquals("abcdef12", user(server, "id", "101").get("password").getAsString());
        // back on the login screen: the first step is closed too
        assertTrue(step1.isFinishing());
    }

    @Test
    public void anUnregisteredPhoneDoesNotGoOn() throws Exception {
        FindPasswordStep1Activity step1 = Robolectric.buildActivity(FindPasswordStep1Activity.class).setup().get();
        type(step1, R.id.fp1_phone, "13700000009");
        click(step1, R.id.fp1_step1_but);
        awaitMain(() -> "手机号码未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("手机号码未注册", ShadowToast.getTextOfLatestToast());
        // started returns null when the screen started nothing, so step 2 never opened for the
        // unregistered phone.
        assertNull(started(step1));
    }

    @Test
    public void aNewWithdrawalPinGoesThroughTheCodeToTheWallet() throws Exception {
        // The PIN flow runs for a signed-in user, and the PwdType extra switches step 1 into
        // setting a new PIN.
        TestUsers.signIn("101", "", "小脂");
        Intent intent = new Intent(app, FindPasswordStep1Activity.class).putExtra(PwdType.TAG, PwdType.TYPE_NEW_PWD);
        FindPasswordStep1Activity step1 = Robolectric.buildActivity(FindPasswordStep1Activity.class, intent).setup().get();
        type(step1, R.id.fp1_phone, "13800000000");
        click(step1, R.id.fp1_step1_but);
        // a new PIN skips the registration check
        FindPasswordStep2Activity step2 = next(step1, FindPasswordStep2Activity.class);
        assertEquals("新增密码", text(step2, R.id.title_txt));
        // In this mode step 2 shows its own title and hides the password field, since only the
        // code is asked for.
        assertEquals(View.GONE, step2.findViewById(R.id.fp2_password).getVisibility());

        click(step2, R.id.fp2_getCode);
        // This flow stores its code under business type 1009, not the reset's 1002.
        awaitMain(() -> smsCode(server, "13800000000", "1009") != null);
        String code = smsCode(server, "13800000000", "1009");
        type(step2, R.id.fp2_code, code);
        click(step2, R.id.fp2_step2_but);
        awaitMain(() -> shadowNext(step2) != null);
        // Step 2 passes the mode, the code and the phone on as extras, and each one is checked
        // below.
        Intent toWallet = started(step2);
        assertEquals(WalletPwdDoubleActivity.class.getName(), toWallet.getComponent().getClassName());
        assertEquals(PwdType.TYPE_NEW_PWD, toWallet.getStringExtra(PwdType.TAG));
        assertEquals(code, toWallet.getStringExtra("verCode"));
        assertEquals("13800000000", toWallet.getStringExtra("phone"));

        // the wallet screen sets the PIN with that code
        WalletPwdDoubleActivity pin = Robolectric.buildActivity(WalletPwdDoubleActivity.class, toWallet).setup().get();
        // Typing the same six digits into both PIN boxes is all the screen needs, and it closes
        // once the server has stored the PIN.
        pinBox(pin, R.id.pwd_edt).setText("246810");
        pinBox(pin, R.id.pwd2_edt).setText("246810");
        awaitMain(pin::isFinishing);
        JsonObject alipay = user(server, "id", "101").getAsJsonObject("alipay");
        // The server keeps the PIN as the MD5 hash of its digits, inside the nested object read
        // above.
        assertEquals(MD5Util.MD5("246810"), alipay.get("withdrawalPass").getAsString());
        // Setting the PIN also closes both reset steps, not only the wallet screen.
        assertTrue(step1.isFinishing());
        assertTrue(step2.isFinishing());
    }

    /**
     * Unlike started, this leaves the Intent queued, so a waiting loop can check it again and
     * again and next can take it afterwards.
     */
    private static Intent shadowNext(Activity a) {
        return shadowOf(a).peekNextStartedActivity();
    }

    private static EditText pinBox(Activity a, int id) {
        // PayPwdEditText is a layout whose first child is the EditText that takes the digits, so
        // the cast depends on that child order.
        return (EditText) ((PayPwdEditText) a.findViewById(id)).getChildAt(0);
    }
}
