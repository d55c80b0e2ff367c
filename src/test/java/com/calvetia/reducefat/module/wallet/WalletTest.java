/*
 * Drives the wallet activities against the test server's users, cashRecords, withdrawals and
 * smsCodes tables. Each test signs in by phone number and reads the tables directly to check what
 * each screen wrote. Screens are chained by taking the intent one activity started and opening the
 * next activity from it, so each step receives its predecessor's extras. PINs are typed into the
 * PayPwdEditText's inner EditText, and stored PINs are compared as MD5Util digests. The payment
 * sheet is checked with default PayTask behaviour and with the PaidPayTask shadow, which reports
 * status 9000.
 */
package com.calvetia.reducefat.module.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.MD5Util;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.module.mine.MineTestSupport;
import com.calvetia.reducefat.module.user.findpassword.FindPasswordStep1Activity;
import com.calvetia.reducefat.module.user.findpassword.FindPasswordStep2Activity;
import com.calvetia.reducefat.view.PayPwdEditText;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import standin.BackendServer;

/**
 * The wallet: the balance and its records, a withdrawal with the account and PIN it needs, the PIN
 * screens, the score page with its records and rules, and the payment sheet.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalletTest extends MineTestSupport {

    @Test
    public void balanceAndRecordsComeFromTheServer() throws Exception {
        signIn("13800000000");
        WalletMainActivity main = open(WalletMainActivity.class);
        settle();
        savePng(main, "wallet-main");
        // The balance is shown with two decimals and a " >" suffix.
        assertEquals("35.50元 >", text(main, R.id.money_txt));
        click(main.findViewById(R.id.money_layout));
        WalletBalanceActivity balance = open(WalletBalanceActivity.class, nextStarted(main));
        settle();
        savePng(balance, "wallet-balance");
        ListView list = balance.findViewById(R.id.listView);
        // User 101 has two seeded cash records.
        assertEquals(2, list.getCount());
        assertEquals("购买专辑", text(rows(list).get(0), R.id.content_txt));

        signIn("13900000001");
        balance = open(WalletBalanceActivity.class);
        assertEquals(View.GONE, balance.findViewById(R.id.withdraw_btn).getVisibility()); // role 1
        click(balance.findViewById(R.id.right_txt));
        WalletWithDrawRecordActivity records = open(WalletWithDrawRecordActivity.class, nextStarted(balance));
        settle();
        savePng(records, "wallet-withdraw-records");
        // The amount is looked for in all the screen's text rather than in a row by id.
        assertTrue(allText(records.getWindow().getDecorView()).contains("100.00"));
    }

    /** The wallet record lists mend: load-more asks for the next page of 20, not the first again. */
    @Test
    public void recordListsLoadTheirNextPageAtTheEnd() throws Exception {
        records(23, 25); // 25 cash records for user 101 with the two seeded, 25 withdrawals
        signIn("13800000000");
        WalletBalanceActivity balance = open(WalletBalanceActivity.class);
        settle();
        ListView list = balance.findViewById(R.id.listView);
        // The first page holds 20 rows.
        assertEquals(20, list.getCount());
        scrollToEnd(list);
        // Scrolling to the end loads the remaining 5, giving 25 in all.
        assertEquals(25, list.getCount());
        // Each added record has its own minute. If the first page were fetched again, the list
        // would hold repeats and fewer than 25 distinct times.
        assertEquals(25, times(list).size());

        click(balance.findViewById(R.id.right_txt));
        WalletWithDrawRecordActivity withdrawals = open(WalletWithDrawRecordActivity.class, nextStarted(balance));
        settle();
        list = withdrawals.findViewById(R.id.listView);
        assertEquals(20, list.getCount());
        scrollToEnd(list);
        assertEquals(25, list.getCount());
        assertEquals(25, times(list).size());
    }

    /**
     * The WalletScoreRecordActivity mend: a failed request stops the refresh spinner, and a failed
     * page of the balance records lets the next scroll load it.
     */
    @Test
    public void aFailedRequestStopsTheSpinnerAndScrollingLoadsAgain() throws Exception {
        signIn("13800000000");
        WalletScoreRecordActivity score = open(WalletScoreRecordActivity.class);
        settle();
        SwipeRefreshLayout swipe = score.findViewById(R.id.swipe_layout);
        // The working address is kept so the client can be pointed back at it.
        String up = server.url();
        // Nothing listens at the closed address, so the refresh request fails.
        serverAt(closedAddress());
        pull(swipe);
        // After the failure the spinner must be off.
        assertFalse(swipe.isRefreshing());
        serverAt(up);
        pull(swipe);
        assertFalse(swipe.isRefreshing());
        // Back at the working address, a new pull loads the three score records.
        assertEquals(3, ((ListView) score.findViewById(R.id.listView)).getCount());

        records(23, 0);
        WalletBalanceActivity balance = open(WalletBalanceActivity.class);
        settle();
        ListView list = balance.findViewById(R.id.listView);
        serverAt(closedAddress());
        // The page request fails while the server is unreachable, so the list stays at 20.
        scrollToEnd(list);
        assertEquals(20, list.getCount());
        serverAt(up);
        // The page that failed is asked for again on the next scroll and succeeds: 20 + 5 = 25.
        scrollToEnd(list);
        assertEquals(25, list.getCount());
    }

    @Test
    public void withdrawalNeedsAnAccountThenAPinAndLeavesTheBalance() throws Exception {
        signIn("13800000000");
        WalletBalanceActivity balance = open(WalletBalanceActivity.class);
        settle();
        // User 101 has no account yet, so withdraw opens the add-account screen.
        click(balance.findViewById(R.id.withdraw_btn));
        WalletAddAlipayActivity add = open(WalletAddAlipayActivity.class, nextStarted(balance));
        savePng(add, "wallet-add-alipay");
        ((EditText) add.findViewById(R.id.name_edt)).setText("张小脂");
        ((EditText) add.findViewById(R.id.account_edt)).setText("xiaozhi@example.com");
        click(add.findViewById(R.id.save_btn));
        // awaitMain waits on the main looper until the save has finished the activity.
        awaitMain(add::isFinishing);
        // The saved account sits in the user's nested alipay object on the server.
        assertEquals("xiaozhi@example.com", alipay("101").get("alipayAccount").getAsString());
        Intent toPin = nextStarted(add);
        assertEquals(FindPasswordStep1Activity.class.getName(), toPin.getComponent().getClassName());
        // After the account is saved, the app goes on to set up a new PIN.
        assertEquals(PwdType.TYPE_NEW_PWD, toPin.getStringExtra(PwdType.TAG));
        click(balance.findViewById(R.id.withdraw_btn)); // an account but no PIN yet
        assertEquals(FindPasswordStep1Activity.class.getName(), startedClass(balance));

        // a PIN set (as FindPasswordTest does through the SMS code)
        alipay("101").addProperty("withdrawalPass", MD5Util.MD5("246810"));
        // The PIN was written straight into the server table, so the session is started again
        // before the balance screen is opened.
        signIn("13800000000");
        balance = open(WalletBalanceActivity.class);
        settle();
        click(balance.findViewById(R.id.withdraw_btn));
        WalletWithDrawActivity withdraw = open(WalletWithDrawActivity.class, nextStarted(balance));
        savePng(withdraw, "wallet-withdraw");
        assertEquals(View.GONE, withdraw.findViewById(R.id.addlayout).getVisibility()); // only the account row
        ((EditText) withdraw.findViewById(R.id.money_edt)).setText("50");
        click(withdraw.findViewById(R.id.withdraw_btn));
        // 50 is more than the 35.50 balance, so the request is refused with a toast.
        assertEquals("余额不足，提现失败", ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.money_edt)).setText("20");
        click(withdraw.findViewById(R.id.withdraw_btn));
        Dialog verify = ShadowDialog.getLatestDialog();
        savePng(verify.getWindow().getDecorView(), "wallet-verify-pin");
        // A wrong PIN keeps the dialog open and shows the check-failed toast.
        pin(verify.getWindow().findViewById(R.id.pwd_edt), "111111");
        assertEquals("密码校验失败，请重新输入", ShadowToast.getTextOfLatestToast());
        pin(verify.getWindow().findViewById(R.id.pwd_edt), "246810");
        // The correct PIN sends the request. Starting the result screen marks completion.
        awaitMain(() -> shadowOf(withdraw).peekNextStartedActivity() != null);
        // 35.50 − 20 = 15.50 is left on the server.
        assertEquals(15.5, BackendServer.first(server.table("users"), "id", "101").get("balance").getAsDouble(), 0);
        Intent result = nextStarted(withdraw);
        assertEquals("20", result.getStringExtra("money"));
        WalletWithDrawResultActivity done = open(WalletWithDrawResultActivity.class, result);
        savePng(done, "wallet-withdraw-result");
        // The amount is shown as typed, "20", after a yuan sign.
        assertEquals("¥20", text(done, R.id.money_txt));
        assertEquals("xiaozhi@example.com", text(done, R.id.acount_txt));
        // A fresh balance screen reads 15.50 from the server.
        assertEquals("15.50", text(open(WalletBalanceActivity.class), R.id.money_txt));
        WalletWithDrawRecordActivity records = open(WalletWithDrawRecordActivity.class);
        settle();
        // The new withdrawal is the first row and is shown as in progress.
        assertEquals("提现中", text(rows((ListView) records.findViewById(R.id.listView)).get(0), R.id.content_txt));

        click(withdraw.findViewById(R.id.modify_account_txt)); // another account, after the PIN
        WalletPwdSingleActivity check = open(WalletPwdSingleActivity.class, nextStarted(withdraw));
        pin(check.findViewById(R.id.pwd_edt), "246810");
        // The edit screen opens only after the PIN check and is filled with the saved name.
        WalletAddAlipayActivity edit = open(WalletAddAlipayActivity.class, nextStarted(check));
        assertEquals("张小脂", ((EditText) edit.findViewById(R.id.name_edt)).getText().toString());
    }

    @Test
    public void pinIsChangedWithTheOldOneOrResetWithACode() throws Exception {
        signIn("13900000001"); // PIN 123456
        WalletPwdMainActivity main = open(WalletPwdMainActivity.class);
        savePng(main, "wallet-pin-main");
        click(main.findViewById(R.id.modify_txt));
        WalletPwdSingleActivity old = open(WalletPwdSingleActivity.class, nextStarted(main));
        savePng(old, "wallet-pin-old");
        pin(old.findViewById(R.id.pwd_edt), "111111");
        assertEquals("密码校验失败，请重新输入", ShadowToast.getTextOfLatestToast());
        // A wrong old PIN starts nothing, so nextStarted is null.
        assertNull(nextStarted(old));
        pin(old.findViewById(R.id.pwd_edt), "123456");
        WalletPwdDoubleActivity twice = open(WalletPwdDoubleActivity.class, nextStarted(old));
        savePng(twice, "wallet-pin-new");
        pin(twice.findViewById(R.id.pwd_edt), "654321");
        // The two new PINs differ, so a mismatch toast appears.
        pin(twice.findViewById(R.id.pwd2_edt), "654320");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        // Only the second field is retyped; the first keeps "654321".
        pin(twice.findViewById(R.id.pwd2_edt), "654321");
        awaitMain(twice::isFinishing);
        assertEquals(MD5Util.MD5("654321"), alipay("102").get("withdrawalPass").getAsString());
        assertEquals(MD5Util.MD5("654321"), UserInfo.getPayInfo().getWithdrawalPass()); // what the PIN checks compare

        click(main.findViewById(R.id.forget_txt));
        FindPasswordStep2Activity step2 = open(FindPasswordStep2Activity.class, nextStarted(main));
        // Requesting a code makes the server write a row in smsCodes for that phone.
        click(step2.findViewById(R.id.fp2_getCode));
        // code() stays null until that row exists, so this waits for the request to complete.
        awaitMain(() -> code("13900000001") != null);
        ((EditText) step2.findViewById(R.id.fp2_code)).setText(code("13900000001"));
        click(step2.findViewById(R.id.fp2_step2_but));
        awaitMain(() -> shadowOf(step2).peekNextStartedActivity() != null);
        WalletPwdDoubleActivity reset = open(WalletPwdDoubleActivity.class, nextStarted(step2));
        // Reached through the code, the double-entry screen runs in reset mode instead of change
        // mode.
        assertEquals(PwdType.TYPE_FORGET_RESET, reset.getIntent().getStringExtra(PwdType.TAG));
        pin(reset.findViewById(R.id.pwd_edt), "135790");
        pin(reset.findViewById(R.id.pwd2_edt), "135790");
        awaitMain(reset::isFinishing);
        assertEquals(MD5Util.MD5("135790"), alipay("102").get("withdrawalPass").getAsString());
    }

    @Test
    public void scorePageLeadsToItsRecordsAndRules() throws Exception {
        signIn("13800000000");
        WalletScoreActivity score = open(WalletScoreActivity.class);
        savePng(score, "wallet-score");
        String url = shadowOf((android.webkit.WebView) score.findViewById(R.id.webView)).getLastLoadedUrl();
        // The score page URL carries the provider code and the signed-in user's id, 101.
        assertEquals(HttpClentLinkNet.BaseAddr + "/appUser/integral?providerCode=3010&userId=101", url);
        // The same page is fetched from the test server so its links can be read.
        String html = served(url);
        assertTrue(html.contains("120 积分"));
        // The regex finds the first javascript:control.<name>() link. group(1) is the method name.
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("javascript:control\\.(\\w+)\\(\\)").matcher(html);
        assertTrue(link.find());
        Object control = shadowOf((android.webkit.WebView) score.findViewById(R.id.webView)).getJavascriptInterface("control");
        // The method is invoked on the object the WebView registered as "control", just as
        // following the link would do.
        control.getClass().getMethod(link.group(1)).invoke(control); // what the page's link calls
        WalletScoreRecordActivity records = open(WalletScoreRecordActivity.class, nextStarted(score));
        settle();
        savePng(records, "wallet-score-records");
        ListView list = records.findViewById(R.id.listView);
        // User 101 has three score records.
        assertEquals(3, list.getCount());

        // The top-right image opens the rules page.
        click(score.findViewById(R.id.right_img));
        WalletScoreRuleActivity rules = open(WalletScoreRuleActivity.class, nextStarted(score));
        settle();
        savePng(rules, "wallet-score-rules");
        assertTrue(allText(rules.getWindow().getDecorView()).contains("签到奖励5积分"));
    }

    @Test
    public void paySheetLeavesTheOrderUnpaidButASumOfNothingPasses() throws Exception {
        Activity host = open(Activity.class);
        // A one-element array lets the callbacks report which outcome ran.
        String[] outcome = new String[1];
        WalletPayConfirmFragment sheet = showSheet(host, "9.90", outcome);
        savePng(sheet.getDialog().getWindow().getDecorView(), "wallet-pay");
        assertEquals("您即将支付：红包礼品", text(sheet.getDialog().getWindow().getDecorView(), R.id.tag_txt));
        // Without the PaidPayTask shadow, the payment does not return status 9000, so onFail runs.
        click(sheet.getDialog().findViewById(R.id.submit_btn));
        awaitMain(() -> outcome[0] != null);
        assertEquals("fail", outcome[0]); // the Alipay stand-in answers unpaid

        sheet = showSheet(host, "0.00", outcome);
        click(sheet.getDialog().findViewById(R.id.submit_btn));
        // For 0.00, onSuccess is recorded right after the click, with no wait.
        assertEquals("success", outcome[0]);
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void aPaidOrderIsReportedAsSuccess() throws Exception {
        String[] outcome = new String[1];
        WalletPayConfirmFragment sheet = showSheet(open(Activity.class), "9.90", outcome);
        click(sheet.getDialog().findViewById(R.id.submit_btn));
        awaitMain(() -> outcome[0] != null);
        assertEquals("success", outcome[0]);
    }

    /** Alipay answering "paid" (9000): for the tests only. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
            // The map holds only resultStatus; any other key is absent.
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            return result;
        }
    }

    /** Adds cash records and withdrawals of user 101, each with its own time. */
    private static void records(int cash, int withdrawals) {
        // Ids run upward from 10 and the minute is i, so each record gets its own id and time. For
        // example, i = 5 gives minute 05. Counts must stay below 60 to keep the minute valid.
        for (int i = 0; i < cash; i++) {
            server.table("cashRecords").add(new com.google.gson.JsonParser().parse(String.format("{\"id\": \"%d\", "
                    + "\"userId\": \"101\", \"cashInfo\": \"答疑收入\", \"cash\": \"1.00\", \"cashType\": \"1\", "
                    + "\"createTime\": \"2024-05-01 10:%02d:00\"}", 10 + i, i)).getAsJsonObject());
        }
        // Withdrawals use the same id and minute scheme, each with status 2 and amount 10.00.
        for (int i = 0; i < withdrawals; i++) {
            server.table("withdrawals").add(new com.google.gson.JsonParser().parse(String.format("{\"id\": \"%d\", "
                    + "\"userId\": \"101\", \"withdrawalCash\": \"10.00\", \"withdrawalStatus\": 2, "
                    + "\"withdrawalTime\": \"2024-05-01 10:%02d:00\"}", 10 + i, i)).getAsJsonObject());
        }
    }

    /** Brings the list's last row into view and lets the scroll come to rest there. */
    private static void scrollToEnd(ListView list) throws InterruptedException {
        rows(list);
        // The list's own scroll listener is told the scroll came to rest, which is where the page
        // asks for more. settle then lets that request finish.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
    }

    /** The different times the rows show. */
    private static Set<String> times(ListView list) {
        // A HashSet keeps one entry per distinct time, so repeated rows show up as a smaller set.
        Set<String> out = new HashSet<>();
        for (View row : rows(list)) {
            out.add(text(row, R.id.time_txt));
        }
        return out;
    }

    /** A pull released past the threshold: the spinner shows and the refresh listener runs. */
    private static void pull(SwipeRefreshLayout swipe) throws InterruptedException {
        // setRefreshing(true) shows the spinner as a pull would. SwipeRefreshLayout keeps its
        // listener in a private field with no getter, so the test reads it by reflection and calls
        // onRefresh.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        settle();
    }

    /** Shows the payment sheet as the gift screen does, recording what it reports. */
    private static WalletPayConfirmFragment showSheet(Activity host, String money, String[] outcome) {
        // The outcome is cleared so a result left by an earlier sheet is not taken for this one.
        outcome[0] = null;
        WalletPayConfirmFragment sheet = WalletPayConfirmFragment.getInstance("红包礼品", money, "GIFT1");
        sheet.setOnPayResult(new WalletPayConfirmFragment.OnPayResult() {
            @Override
            public void onSuccess() {
                outcome[0] = "success";
            }

            @Override
            public void onFail() {
                outcome[0] = "fail";
            }
        });
        // This uses the platform FragmentManager. executePendingTransactions applies the show at
        // once, so getDialog is ready when the test reads it.
        sheet.show(host.getFragmentManager(), "pay");
        host.getFragmentManager().executePendingTransactions();
        idle();
        return sheet;
    }

    /** Types a PIN into a six-box PIN field, as the keyboard would. */
    private static void pin(View field, String digits) {
        ((EditText) ((PayPwdEditText) field).getChildAt(0)).setText(digits);
        // The field's first child is the EditText holding the digits. Setting all six at once and
        // then idling runs the field's completion handling before the test checks toasts or
        // started activities.
        idle();
    }

    private static JsonObject alipay(String userId) {
        // The account and PIN live in a nested alipay object under the user's row.
        return BackendServer.first(server.table("users"), "id", userId).getAsJsonObject("alipay");
    }

    private static String code(String phone) {
        JsonObject row = BackendServer.first(server.table("smsCodes"), "mobilNumber", phone);
        // Returns null until a code has been sent to that phone, which the awaitMain calls poll
        // for.
        return row == null ? null : BackendServer.str(row, "code");
    }
}
