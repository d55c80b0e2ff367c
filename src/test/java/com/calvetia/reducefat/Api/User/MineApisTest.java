/*
 * Runs the mine-page Api classes for account, activities, messages, private messages and welfare
 * against the test server, waiting on a Result whose outcome and bean hold each reply. Several
 * tests make a request twice, or before and after another request, to show that the server keeps
 * state between calls. They cover one sign-in a day, new-message counts that drop once listed,
 * private chats deleted for one side only, and a welfare item exchanged once. Tests that need a
 * current user set Constants.userMode through loggedIn, and logOut clears it.
 */
package com.calvetia.reducefat.Api.User;

import static org.junit.Assert.assertEquals;

import com.brinonor.library.helper.user.UserMode;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.User.account.AccountApi;
import com.calvetia.reducefat.Api.User.account.IntegralListBean;
import com.calvetia.reducefat.Api.User.account.SignBean;
import com.calvetia.reducefat.Api.User.activity.MyActivityApi;
import com.calvetia.reducefat.Api.User.activity.MyActivityListBean;
import com.calvetia.reducefat.Api.User.bean.LoginBean;
import com.calvetia.reducefat.Api.User.message.MyMessageApi;
import com.calvetia.reducefat.Api.User.message.MyMessageBean;
import com.calvetia.reducefat.Api.User.message.NewMsgBean;
import com.calvetia.reducefat.Api.User.privatemessage.MyPrivateMessageBean;
import com.calvetia.reducefat.Api.User.privatemessage.OnePrivateMessageBean;
import com.calvetia.reducefat.Api.User.privatemessage.PrivateApi;
import com.calvetia.reducefat.Api.User.welfare.WelfareApi;
import com.calvetia.reducefat.Api.User.welfare.WelfareBean;
import com.hzlh.sdk.net.BaseBean;

import org.junit.After;
import org.junit.Test;

import java.util.List;

import standin.ServerTestBase;

/**
 * The mine-page Api classes of the user packages (account, activity, message, private message,
 * welfare) against the stand-in server.
 */
public class MineApisTest extends ServerTestBase {

    /**
     * Clears the static current user so a user set by one test does not carry into the next.
     */
    @After
    public void logOut() {
        Constants.userMode = null;
    }

    /**
     * Sets only the id of the current user, for calls that act as that user, such as sending a
     * private message or reading welfare.
     */
    private static void loggedIn(String id) {
        UserMode user = new UserMode();
        user.setId(id);
        Constants.userMode = user;
    }

    @Test
    public void signInOnlyOnceADay() throws Exception {
        Result<SignBean> first = new Result<>(app);
        new AccountApi().integralChange(app, "101", "", "0", "", "", first);
        // The first sign-in of the day is ok and reports 5 points together with their alias.
        assertEquals("ok", first.await().outcome);
        assertEquals("5", first.bean.getIntegral());
        assertEquals("脂豆", first.bean.getIntegralAlias());

        // The same call made again reports rt 2 instead of granting points a second time.
        Result<SignBean> second = new Result<>(app);
        new AccountApi().integralChange(app, "101", "", "0", "", "", second);
        assertEquals(2, second.await().bean.getRt());

        Result<IntegralListBean> records = new Result<>(app);
        new AccountApi().getIntegralList(app, "101", "0", records);
        assertEquals(4, records.await().bean.getIntegralList().size());
        // After the sign-in, the points list holds 4 rows and a login shows isSign 1 for the user.
        Result<LoginBean> login = new Result<>(app);
        new UserApi().login(app, "13800000000", "123456", login);
        assertEquals(1, login.await().bean.getCon().get(0).getIsSign());
    }

    @Test
    public void myActivitiesAreCounted() throws Exception {
        Result<MyActivityListBean> r = new Result<>(app);
        new MyActivityApi().getMyActivityList(app, 0, "101", 0, r);
        assertEquals(1, r.await().bean.getCount());
    }

    @Test
    public void messagesCountAsNewUntilListed() throws Exception {
        Result<NewMsgBean> before = new Result<>(app);
        new MyMessageApi().getNewMsgNum(app, -1, "101", "", before);
        // entity is the total of new messages, 2 here, and the first group holds 1 of them.
        // Listing that group's notices brings the group to 0 and the total to 1.
        assertEquals(2, before.await().bean.getEntity());
        assertEquals(1, before.bean.getCon().get(0).getMessageNum());

        Result<MyMessageBean> notices = new Result<>(app);
        new MyMessageApi().getMyMessageList(app, 0, "101", "", 0, notices);
        assertEquals("欢迎加入脂舍家，记得每日签到领脂豆", notices.await().bean.getCon().get(0).getReplyContent());
        assertEquals(1, notices.bean.getCurrentPage());
        assertEquals(1, notices.bean.getTotalPage());

        Result<NewMsgBean> after = new Result<>(app);
        new MyMessageApi().getNewMsgNum(app, -1, "101", "", after);
        assertEquals(0, after.await().bean.getCon().get(0).getMessageNum());
        assertEquals(1, after.bean.getEntity());
    }

    @Test
    public void privateMessagesPageBackByFIdAndDeleteForOneSide() throws Exception {
        loggedIn("102");
        // User 102 sends 11 messages to 103, so the chat spans one full page of 10 plus one more
        // message.
        for (int i = 1; i <= 11; i++) {
            Result<BaseBean> sent = new Result<>(app);
            new PrivateApi().sendPrivateMessage(app, "第" + i + "条", "", "0", "103", "", "0", sent);
            assertEquals("ok", sent.await().outcome);
        }
        Result<OnePrivateMessageBean> newest = new Result<>(app);
        // The newest page starts at message 11. The id of its 10th item, message 2, is the fId for
        // the older page, which holds only message 1.
        new PrivateApi().getOnePrivateMessage(app, "103", "0", "0", newest);
        List<OnePrivateMessageBean.OnePrivateMessageItem> page = newest.await().bean.getCon();
        assertEquals(10, page.size());
        assertEquals("第11条", page.get(0).getContent());
        Result<OnePrivateMessageBean> older = new Result<>(app);
        new PrivateApi().getOnePrivateMessage(app, "103", "0", page.get(9).getId(), older);
        page = older.await().bean.getCon();
        assertEquals(1, page.size());
        assertEquals("第1条", page.get(0).getContent());
        assertEquals("102", page.get(0).getDiscussantId());
        assertEquals(server.url() + "/files/avatar.png", page.get(0).getDiscussantIcon());

        // Acting as 103, the chat with 102 tops the inbox with 11 messages. Deleting it leaves
        // only the chat with 101 in 103's inbox, while 102 still sees its one chat.
        loggedIn("103");
        Result<MyPrivateMessageBean> inbox = new Result<>(app);
        new PrivateApi().getMyPrivateMessage(app, 0, "103", inbox);
        MyPrivateMessageBean.PrivateMessageItem chat = inbox.await().bean.getCon().get(0);
        assertEquals("102", chat.getUserId());
        assertEquals(11, chat.getMessageNum());
        Result<BaseBean> deleted = new Result<>(app);
        new PrivateApi().delMyPrivateMessage(app, chat.getId(), deleted);
        assertEquals("ok", deleted.await().outcome);
        Result<MyPrivateMessageBean> left = new Result<>(app);
        new PrivateApi().getMyPrivateMessage(app, 0, "103", left);
        assertEquals("101", left.await().bean.getCon().get(0).getUserId());
        assertEquals(1, left.bean.getCon().size());
        Result<MyPrivateMessageBean> otherSide = new Result<>(app);
        new PrivateApi().getMyPrivateMessage(app, 0, "102", otherSide);
        assertEquals(1, otherSide.await().bean.getCon().size());
    }

    @Test
    public void welfareIsExchangedOnce() throws Exception {
        loggedIn("101");
        Result<WelfareBean> list = new Result<>(app);
        new WelfareApi().getMyWelfarelList(app, list);
        assertEquals("ok", list.await().outcome);
        Result<BaseBean> exchange = new Result<>(app);
        // The first exchange of welfare item 1 is ok, and the second is refused with a des
        // message.
        new WelfareApi().exchangeWelfare(app, "杭州市西湖区", "小脂", "13800000000", 1, exchange);
        assertEquals("ok", exchange.await().outcome);
        Result<BaseBean> again = new Result<>(app);
        new WelfareApi().exchangeWelfare(app, "杭州市西湖区", "小脂", "13800000000", 1, again);
        assertEquals("该福利已兑换", again.await().bean.getDes());
    }
}
