/*
 * Tests the account calls of UserApi, plus SMSApi for reset codes, against the test server,
 * waiting on a Result for each reply. They check the server's rules as seen from the client: the
 * stored password decides login, and a phone registers once. An SMS code resets a password once,
 * and a third-party account can bind and unbind a phone but must keep one login method. Profile,
 * tag, level and mute data must match the stored rows. Some tests read or seed the server's tables
 * directly under its lock.
 */
package com.calvetia.reducefat.Api.User;

import static org.junit.Assert.assertEquals;

import com.brinonor.library.helper.user.LabelBean;
import com.brinonor.library.helper.user.UserBean;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.helper.user.UserLevelBean;
import com.brinonor.library.helper.user.UserMode;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.User.bean.LoginBean;
import com.calvetia.reducefat.Api.User.bean.RegisterStatusBean;
import com.calvetia.reducefat.Api.sms.SMSApi;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hzlh.sdk.net.BaseBean;

import org.junit.After;
import org.junit.Test;

import standin.BackendServer;
import standin.ServerTestBase;

/**
 * The account jobs of UserApi against the stand-in server: login, registration, password reset,
 * third-party login with binding, the user's profile and the lists read at start-up.
 */
public class UserApiTest extends ServerTestBase {

    /**
     * Clears Constants.userBean, which userInfoIsTheStoredUser sets so that UserInfo can read
     * score and balance.
     */
    @After
    public void logOut() {
        Constants.userBean = null;
    }

    /**
     * Logs in and returns the reply bean. rt 1 means success, and rt 0 comes with a des message,
     * as the first test shows.
     */
    private LoginBean login(String phone, String password) throws InterruptedException {
        Result<LoginBean> r = new Result<>(app);
        new UserApi().login(app, phone, password, r);
        return r.await().bean;
    }

    @Test
    public void loginChecksTheStoredPassword() throws Exception {
        LoginBean wrong = login("13800000000", "654321");
        assertEquals(0, wrong.getRt());
        assertEquals("密码错误", wrong.getDes());

        LoginBean right = login("13800000000", "123456");
        assertEquals(1, right.getRt());
        UserMode user = right.getCon().get(0);
        assertEquals("101", user.getId());
        assertEquals("小脂", user.getNickName());
        assertEquals(server.url() + "/files/avatar.png", user.getIcon());
    }

    @Test
    public void userInfoIsTheStoredUser() throws Exception {
        // Seeds exactly two follows under the server's lock: 101 follows 201 and 103 follows 101,
        // so 101 has one follow and one fan.
        synchronized (server) {
            JsonArray follows = server.table("follows");
            while (follows.size() > 0) {
                follows.remove(0);
            }
            follows.add(new Gson().fromJson("{'id':'9001','userId':'101','anchorId':'201'}", JsonObject.class));
            follows.add(new Gson().fromJson("{'id':'9002','userId':'103','anchorId':'101'}", JsonObject.class));
        }
        Result<UserBean> r = new Result<>(app);
        // Reads 101's profile as seen by 103, who follows 101, so isFollow is 1.
        new UserApi().getUserInfo(app, "101", "103", r);
        assertEquals("ok", r.await().outcome);
        UserBean.ConBean con = r.bean.getCon();
        assertEquals("每天进步一点点", con.getBaseInfo().getUserIntroduce());
        assertEquals(1, con.getBaseInfo().getIsFollow());
        assertEquals(1, con.getUserExtendInfo().getFollowNum());
        assertEquals(1, con.getUserExtendInfo().getFansNum());
        // UserInfo's static getters read Constants.userBean, so the reply is stored there before
        // score 120 and balance 35.5 are checked.
        Constants.userBean = r.bean;
        assertEquals(120, UserInfo.getScore(), 0);
        assertEquals(35.5, UserInfo.getBalance(), 0);
    }

    @Test
    public void registerTakesOnlyAFreePhone() throws Exception {
        String phone = "13700000001";
        // getObject is 1 while the phone is free and 0 once it is registered, and a second
        // register for the same phone ends in error.
        Result<RegisterStatusBean> free = new Result<>(app);
        new UserApi().getRegisterStatus(app, phone, free);
        assertEquals(1, free.await().bean.getObject());

        Result<LoginBean> reg = new Result<>(app);
        new UserApi().register(app, phone, "abc123", "新用户", "1", phone, reg);
        assertEquals("ok", reg.await().outcome);
        assertEquals(phone, reg.bean.getCon().get(0).getPhone());

        Result<RegisterStatusBean> taken = new Result<>(app);
        new UserApi().getRegisterStatus(app, phone, taken);
        assertEquals(0, taken.await().bean.getObject());
        Result<LoginBean> again = new Result<>(app);
        new UserApi().register(app, phone, "abc123", "又一个", "0", phone, again);
        assertEquals("error", again.await().outcome);
        assertEquals("该手机号已注册", again.bean.getDes());

        // The new account logs in with the password given at registration.
        assertEquals("新用户", login(phone, "abc123").getCon().get(0).getNickName());
    }

    @Test
    public void resetPasswordNeedsTheSmsCode() throws Exception {
        String phone = "13900000002";
        Result<BaseBean> sent = new Result<>(app);
        new SMSApi().sendSMS(app, "1002", phone, sent);
        assertEquals("ok", sent.await().outcome);
        String code;
        // The sent code is read from the smsCodes row for the phone, under the server's lock.
        synchronized (server) {
            code = BackendServer.str(BackendServer.first(server.table("smsCodes"), "mobilNumber", phone), "code");
        }

        Result<LoginBean> wrong = new Result<>(app);
        // The wrong code is chosen so it always differs from the real one: 111111 if the real code
        // is 000000, otherwise 000000.
        new UserApi().resetPassword(app, phone, "newpass1", "", code.equals("000000") ? "111111" : "000000", wrong);
        assertEquals("验证码错误", wrong.await().bean.getDes());
        Result<LoginBean> right = new Result<>(app);
        new UserApi().resetPassword(app, phone, "newpass1", "", code, right);
        assertEquals("ok", right.await().outcome);
        // Using the same code a second time answers rt 2, so each code resets a password once.
        // Afterwards the old password 123456 fails and newpass1 works.
        Result<LoginBean> reused = new Result<>(app);
        new UserApi().resetPassword(app, phone, "newpass2", "", code, reused);
        assertEquals(2, reused.await().bean.getRt());

        assertEquals(0, login(phone, "123456").getRt());
        assertEquals(1, login(phone, "newpass1").getRt());
    }

    @Test
    public void thirdPartyLoginThenBindAndUnbindThePhone() throws Exception {
        Result<LoginBean> other = new Result<>(app);
        // Logging in twice with the same open id returns the same user id, so the account is
        // created only once.
        new UserApi().otherLogin(app, "wx-open-1", "", "微信用户", 2, other);
        String id = other.await().bean.getCon().get(0).getId();
        Result<LoginBean> twice = new Result<>(app);
        new UserApi().otherLogin(app, "wx-open-1", "", "微信用户", 2, twice);
        assertEquals(id, twice.await().bean.getCon().get(0).getId());

        Result<LoginBean> bind = new Result<>(app);
        // Binding the phone with a password lets a phone login reach the same user id.
        new UserApi().userBind(app, "13700000002", "", "", "bind12", 0, id, bind);
        assertEquals("ok", bind.await().outcome);
        assertEquals(id, login("13700000002", "bind12").getCon().get(0).getId());

        // Unbinding type 0, the phone, makes phone login fail. Unbinding type 2, the only type
        // left, is then refused with a des message.
        Result<LoginBean> unbind = new Result<>(app);
        new UserApi().userUnbind(app, "13700000002", 0, id, unbind);
        assertEquals("ok", unbind.await().outcome);
        assertEquals("该手机号未注册", login("13700000002", "bind12").getDes());
        Result<LoginBean> last = new Result<>(app);
        new UserApi().userUnbind(app, "", 2, id, last);
        assertEquals("至少保留一种登录方式", last.await().bean.getDes());
    }

    @Test
    public void labelsLevelsAndMuteState() throws Exception {
        Result<LabelBean> labels = new Result<>(app);
        // The first label page's title is checked. Tags 1,4 are then stored for 101 as the same
        // comma-separated string.
        new UserApi().gettagList(app, labels);
        assertEquals("你的减脂目标", labels.await().bean.getCon().get(0).getPageTitle());
        Result<BaseBean> tag = new Result<>(app);
        new UserApi().addTagToUser(app, "1,4", "101", tag);
        assertEquals("ok", tag.await().outcome);
        synchronized (server) {
            assertEquals("1,4", BackendServer.str(BackendServer.first(server.table("users"), "id", "101"), "tags"));
        }

        Result<UserLevelBean> levels = new Result<>(app);
        // UserInfo.getUserLevelIcon picks the icon for a score of 120 from the levels read here,
        // and the second level's range is 500.
        new UserApi().getIntegralGrade(app, levels);
        assertEquals(server.url() + "/files/picture.png", UserInfo.getUserLevelIcon(120, levels.await().bean));
        assertEquals("500", levels.bean.getCon().get(1).getLevelRange());

        Result<ForbidBean> forbid = new Result<>(app);
        // getIfgag is 0 for user 101, who is not muted.
        new UserApi().getForbidState(app, "101", forbid);
        assertEquals(0, forbid.await().bean.getIfgag());
    }
}
