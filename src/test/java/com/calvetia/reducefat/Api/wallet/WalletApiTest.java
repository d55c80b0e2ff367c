/*
 * Exercises WalletApi against the backend test server and its seed users 101 and 102. The tests
 * cover the balance and records, the score rules, the withdrawal checks, and the Alipay account
 * with the withdrawal PIN. The cash and withdraw helpers return the bean without asserting the
 * outcome, so tests can read the refusal text in des and the result code in rt. The PIN test takes
 * the SMS code from the server's smsCodes table, so sendSMS must run before setWithDrawPwd.
 */
package com.calvetia.reducefat.Api.wallet;

import static org.junit.Assert.assertEquals;

import com.brinonor.library.helper.user.UserBean;
import com.brinonor.library.utils.MD5Util;
import com.calvetia.reducefat.Api.User.UserApi;
import com.calvetia.reducefat.Api.sms.SMSApi;
import com.hzlh.sdk.net.BaseBean;

import org.junit.Test;

import standin.BackendServer;
import standin.ServerTestBase;

/**
 * The wallet through WalletApi against the stand-in server: balance and records from the data, the
 * withdrawal rules, and the Alipay account and withdrawal PIN.
 */
public class WalletApiTest extends ServerTestBase {

    /**
     * Calls getCashRecord with an empty first argument and page 0.
     */
    private CashRecordBean cash(String userId) throws InterruptedException {
        Result<CashRecordBean> r = new Result<>(app);
        new WalletApi().getCashRecord(app, "", userId, 0, r);
        return r.await().bean;
    }

    /**
     * Refused withdrawals still return a bean, so callers read des for the reason and rt for
     * success.
     */
    private BaseBean withdraw(String account, String userId, String money) throws InterruptedException {
        Result<BaseBean> r = new Result<>(app);
        new WalletApi().submitWithDraw(app, account, userId, money, r);
        return r.await().bean;
    }

    @Test
    public void balanceRecordsAndRules() throws Exception {
        CashRecordBean mine = cash("101");
        // A delta of 0 means the balance and the minimum must match exactly.
        assertEquals(35.5, mine.getWithdrawCash(), 0);
        assertEquals(10, mine.getWithdrawMinCash(), 0);
        assertEquals("购买专辑", mine.getCashList().get(0).getCashInfo());
        // The newest record is a purchase, and cashType "-1" marks it as money going out.
        assertEquals("-1", mine.getCashList().get(0).getCashType());

        Result<ScoreRuleBean> rules = new Result<>(app);
        new WalletApi().getScoreRule(app, rules);
        // The first score rule is worth 5; the getter is named as the bean spells it.
        assertEquals(5, rules.await().bean.getCon().get(0).getIntrgralNum());
    }

    @Test
    public void withdrawalWaitsForReviewAndLeavesTheBalance() throws Exception {
        // The checks come in order: 5 is under the minimum of 10, 1000 exceeds user 102's balance,
        // and another account gives rt 0. Only the last request passes, with rt 1.
        assertEquals("最低提现金额为10元", withdraw("13900000001", "102", "5").getDes());
        assertEquals("余额不足", withdraw("13900000001", "102", "1000").getDes());
        assertEquals(0, withdraw("other@example.com", "102", "100").getRt());
        assertEquals(1, withdraw("13900000001", "102", "100").getRt());

        // The balance is still 168 after the accepted 100, so money is not deducted while the
        // withdrawal is in progress.
        assertEquals(168, cash("102").getWithdrawCash(), 0);
        Result<WithDrawRecordBean> records = new Result<>(app);
        new WalletApi().getWithDrawRecord(app, "102", 0, records);
        WithDrawRecordBean.ConBean latest = records.await().bean.getCon().get(0);
        // The amount comes back as a string with two decimals.
        assertEquals("100.00", latest.getWithdrawalCash());
        assertEquals(1, latest.getWithdrawalStatus()); // 1: in progress
    }

    @Test
    public void alipayAccountThenPinWithTheSmsCode() throws Exception {
        Result<BaseBean> account = new Result<>(app);
        new WalletApi().updateAlipayAccount(app, "xiaozhi@example.com", "101", "张小脂", account);
        assertEquals("ok", account.await().outcome);

        Result<BaseBean> sent = new Result<>(app);
        // Sending the SMS stores a code in the server's smsCodes table under the mobile number,
        // where the test reads it.
        new SMSApi().sendSMS(app, "1009", "13800000000", sent);
        sent.await();
        String code;
        // The table is read under the server's lock so this read does not overlap the server's own
        // use of it.
        synchronized (server) {
            code = BackendServer.str(BackendServer.first(server.table("smsCodes"), "mobilNumber", "13800000000"), "code");
        }
        // The PIN is sent as its MD5 hash, and user info later returns that same hash as
        // withdrawalPass.
        String pin = MD5Util.MD5("246810");
        Result<BaseBean> wrong = new Result<>(app);
        // Uses a code sure to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        new WalletApi().setWithDrawPwd(app, "101", code.equals("000000") ? "111111" : "000000", "", pin, "13800000000", wrong);
        assertEquals("验证码错误", wrong.await().bean.getDes());
        Result<BaseBean> right = new Result<>(app);
        new WalletApi().setWithDrawPwd(app, "101", code, "", pin, "13800000000", right);
        assertEquals("ok", right.await().outcome);

        Result<UserBean> info = new Result<>(app);
        new UserApi().getUserInfo(app, "101", info);
        // User info must show both the Alipay account set first and the PIN hash set with the
        // right code.
        UserBean.ConBean.AlipayInfo pay = info.await().bean.getCon().getAlipayInfo();
        assertEquals("xiaozhi@example.com", pay.getAlipayAccount());
        assertEquals(pin, pay.getWithdrawalPass());
    }
}
