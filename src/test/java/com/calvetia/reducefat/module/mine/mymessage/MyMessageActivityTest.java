/*
 * Tests MyMessageActivity's three tabs against the BackendServer messages, users and comments
 * tables. The activity keeps its tab fragments in a list, and list(a, tab) reaches the ListView of
 * tab 0 (notices), 1 (private) or 2 (comments) through it. The private test follows a conversation
 * from the tab into PrivateActivity and then ReplyActivity. The muted test sets gag on user 101,
 * so the reply button shows a dialog instead. The comment test inserts a reply message and answers
 * it through the tab's input bar. Without signIn, only the notice tab opens and the other tabs
 * start the phone login.
 */
package com.calvetia.reducefat.module.mine.mymessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.mine.MineTestSupport;
import com.calvetia.reducefat.module.play.reply.ReplyActivity;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/**
 * My messages: the notice, private and comment tabs from the server, a private conversation with its
 * reply screen, and a reply to a comment.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyMessageActivityTest extends MineTestSupport {

    private MyMessageActivity messages() throws Exception {
        MyMessageActivity a = open(MyMessageActivity.class);
        settle();
        return a;
    }

    /**
     * A tab's view exists only after it has been shown, so the tests click and settle tabs 1 and 2
     * before reading their lists.
     */
    private static ListView list(MyMessageActivity a, int tab) {
        return (ListView) a.fragments.get(tab).getView().findViewById(R.id.list_view);
    }

    @Test
    public void noticeTabShowsTheNotices() throws Exception {
        signIn("13800000000");
        MyMessageActivity a = messages();
        savePng(a, "messages-notice");
        // The row's text is passed as the assertion message, so a failure shows what the row held.
        String row = allText(rows(list(a, 0)).get(0));
        assertTrue(row, row.contains("系统通知"));
        assertTrue(row, row.contains("欢迎加入脂舍家，记得每日签到领脂豆"));
    }

    @Test
    public void privateTabOpensTheConversationAndItsReplyScreen() throws Exception {
        signIn("13800000000");
        MyMessageActivity a = messages();
        click(a.findViewById(R.id.tab_private));
        settle();
        ListView chats = list(a, 1);
        assertEquals("营养师林医生", text(rows(chats).get(0), R.id.private_msg_name));
        assertEquals("1", text(rows(chats).get(0), R.id.private_msg_count));

        tapRow(chats, 0);
        Intent chat = nextStarted(a);
        // The conversation is keyed by the peer's id, 103.
        assertEquals("103", chat.getStringExtra("peerUserid"));
        PrivateActivity p = open(PrivateActivity.class, chat);
        settle();
        savePng(p, "private-chat");
        assertTrue(allText(p.findViewById(R.id.private_listview)).contains("你好，饮食记录我看过了，晚餐可以再清淡些"));

        click(p.findViewById(R.id.iv_text));
        settle();
        Intent reply = nextStarted(p);
        assertEquals(ReplyActivity.class.getName(), reply.getComponent().getClassName());
        // ReplyActivity is given type "8" and the peer's id as replyUserId.
        assertEquals("8", reply.getStringExtra("type"));
        assertEquals("103", reply.getStringExtra("replyUserId"));
    }

    /** A muted user gets the mute notice instead of the reply screen. */
    @Test
    public void mutedUserCannotReply() throws Exception {
        signIn("13800000000");
        // gag set to 1 on the server's user row mutes 101; the chat is opened directly with the
        // same extras the tab passes.
        BackendServer.first(server.table("users"), "id", "101").addProperty("gag", 1);
        Intent chat = new Intent().putExtra("peerUserid", "103").putExtra("peerUsername", "营养师林医生");
        PrivateActivity p = open(PrivateActivity.class, chat);
        settle();
        click(p.findViewById(R.id.iv_text));
        settle();
        // No activity is started, and the mute notice is the dialog now showing.
        assertNull(nextStarted(p));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void commentTabRepliesToAComment() throws Exception {
        // 103 replied to 101's post 5 with comment 6, and 101 was told
        JsonObject m = new JsonObject();
        m.addProperty("id", "901");
        m.addProperty("userId", "101");
        m.addProperty("type", 1);
        m.addProperty("replyId", "6");
        m.addProperty("replyContent", "厉害，坚持住");
        m.addProperty("correlateId", "0");
        m.addProperty("correlateType", "16");
        m.addProperty("replyCommentId", "5");
        m.addProperty("replyUserId", "103");
        m.addProperty("replyUserName", "营养师林医生");
        m.addProperty("createTime", "2024-05-01 08:00:00");
        m.addProperty("read", 0);
        // Added before signIn and opening, so the first load of the comment tab already includes
        // it.
        server.table("messages").add(m);
        signIn("13800000000");
        MyMessageActivity a = messages();
        click(a.findViewById(R.id.tab_comment));
        settle();
        ListView comments = list(a, 2);
        assertEquals("营养师林医生 回复了你", text(rows(comments).get(0), R.id.msg_name_txt));

        tapRow(comments, 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The row tap opens an action sheet, and its reply item puts the replier's name into the
        // input's hint.
        click(sheet.findViewById(R.id.tv_reply));
        EditText input = a.fragments.get(2).getView().findViewById(R.id.et_input);
        assertEquals("回复：营养师林医生", input.getHint().toString());
        input.setText("谢谢鼓励");
        click(a.fragments.get(2).getView().findViewById(R.id.input_edittext_send));
        settle();
        JsonObject reply = BackendServer.first(server.table("comments"), "content", "谢谢鼓励");
        // The latest toast is the failure message, so a failed send shows what the screen
        // reported; the stored comment must be by 101 and answer comment 5.
        assertEquals(ShadowToast.getTextOfLatestToast(), "101", BackendServer.str(reply, "discussantId"));
        assertEquals("5", BackendServer.str(reply, "replyCommentId"));
        // After a successful send the input is cleared.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void guestsSeeNoticesButAreSentToLoginForTheOtherTabs() throws Exception {
        // No signIn here, so the screen runs as a guest.
        MyMessageActivity a = messages();
        click(a.findViewById(R.id.tab_private));
        assertEquals(LoginByPhoneActivity.class.getName(), startedClass(a));
        click(a.findViewById(R.id.tab_comment));
        assertEquals(LoginByPhoneActivity.class.getName(), startedClass(a));
    }
}
