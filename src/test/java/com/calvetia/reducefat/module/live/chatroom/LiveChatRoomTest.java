package com.calvetia.reducefat.module.live.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.live.LiveTestSupport;
import com.calvetia.reducefat.module.play.reply.ReplyActivity;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomStandIn;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

public class LiveChatRoomTest extends LiveTestSupport {

    /**
     * Builds the member extension map the room reads for display: a nickname, an empty icon and
     * level logo, and isAnchor "0" for a non-anchor.
     */
    private static Map<String, Object> member(String nick) {
        Map<String, Object> ext = new HashMap<>();
        ext.put("nickName", nick);
        ext.put("icon", "");
        ext.put("levelLogo", "");
        ext.put("isAnchor", "0");
        return ext;
    }

    /**
     * Builds a custom message's extension. msgType picks the family ("action" or "data"), key
     * names its type field (actionType or dataType) holding the integer code, and content is a
     * JSON string or "-1".
     */
    private static Map<String, Object> push(String msgType, String key, int type, String content) {
        Map<String, Object> ext = new HashMap<>();
        ext.put("msgType", msgType);
        ext.put(key, type);
        ext.put("content", content);
        return ext;
    }

    private static String messages(LiveChatRoomActivity a) {
        return listText((ListView) a.findViewById(R.id.messageListView));
    }

    private static String history(String roomId) {
        StringBuilder out = new StringBuilder();
        for (ChatRoomMessage m : ChatRoomStandIn.history(roomId)) {
            out.append(m.getContent()).append('\n');
        }
        return out.toString();
    }

    @Test
    public void liveRoomEntersTheChatRoomShowsMessagesAndTakesPraise() throws Exception {
        String me = signInIm("13800000000");
        LiveChatRoomActivity a = room("303", "3103", "2");
        assertEquals("陪你度过夜晚", text(a.getWindow().getDecorView(), R.id.tv_top_title));
        assertTrue(ChatRoomStandIn.members("room303").contains(me));

        ChatRoomStandIn.memberEnter("room303", "acc103", "林医生", member("林医生"));
        ChatRoomStandIn.postFromServer("room303", "acc103", "林医生", "大家好", member("林医生"));
        settle();
        assertEquals("82在线", text(a.getWindow().getDecorView(), R.id.tv_online_num));
        assertTrue(messages(a).contains("大家好"));
        for (View row : rows((ListView) a.findViewById(R.id.messageListView))) {
            if (row.findViewById(R.id.text_msg) != null && "大家好".equals(text(row, R.id.text_msg))) { // one line
                // A one-line message row must be under 32 dp. At xhdpi, density 2.0 puts the limit
                // at 64 px.
                assertTrue(row.getHeight() < 32 * app.getResources().getDisplayMetrics().density);
            }
        }
        savePng(a, "live-room");

        click(a.findViewById(R.id.img_praise_flower));
        // One praise tap writes one flowers row for programme 3103 and sets the shown count to 1.
        assertEquals(1, where("flowers", "programId", "3103").size());
        assertEquals("1", text(a.getWindow().getDecorView(), R.id.tv_praise_num));

        roomScreen.pause().stop().destroy();
        // Destroying the activity leaves the chat room, so the account is no longer a member.
        assertFalse(ChatRoomStandIn.members("room303").contains(me));
    }

    @Test
    public void pushedCustomMessagesUpdateTheRoom() throws Exception {
        signInIm("13800000000");
        LiveChatRoomActivity a = room("303", "3103", "2");
        View root = a.getWindow().getDecorView();
        // Action 209 is a gift of 3 roses at 10 points each, sent to anchor 晓雨; the message list
        // then shows "送给 晓雨 3个".
        ChatRoomStandIn.postCustomFromServer("room303", "acc103", "林医生", null, push("action", "actionType", 209,
                "{\"presentName\":\"玫瑰\",\"presentCast\":10,\"presentNum\":3,\"userName\":\"林医生\",\"showType\":\"1\",\"isPresenter\":\"0\","
                        + "\"presentType\":\"JF\",\"anchorpersonId\":\"501\",\"anchorpersonName\":\"晓雨\"}"));
        // Action 203 sets the praise total to 99.
        ChatRoomStandIn.postCustomFromServer("room303", "acc103", "林医生", null, push("action", "actionType", 203, "{\"total\":\"99\"}"));
        // Data type 8 replaces the room title.
        ChatRoomStandIn.postCustomFromServer("room303", "sys", "", null, push("data", "dataType", 8, "{\"columnTitle\":\"今晚聊减脂\"}"));
        // Data type 24 with a vote body enables the vote tag.
        ChatRoomStandIn.postCustomFromServer("room303", "sys", "", null, push("data", "dataType", 24,
                "{\"id\":\"1\",\"title\":\"最喜欢的早餐\",\"isVote\":0,\"option\":[]}"));
        settle();
        assertEquals("530", text(root, R.id.tv_score_num));
        assertEquals("99", text(root, R.id.tv_praise_num));
        assertEquals("今晚聊减脂", text(root, R.id.tv_top_title));
        assertTrue(a.findViewById(R.id.tv_tag_vote).isEnabled());
        assertTrue(messages(a), messages(a).contains("送给 晓雨 3个"));

        // A "-1" body withdraws the item: type 24 disables the vote tag, and type 26 hides the
        // shop image.
        ChatRoomStandIn.postCustomFromServer("room303", "sys", "", null, push("data", "dataType", 24, "-1"));
        ChatRoomStandIn.postCustomFromServer("room303", "sys", "", null, push("data", "dataType", 26, "-1"));
        settle();
        assertFalse(a.findViewById(R.id.tv_tag_vote).isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.img_right_shop).getVisibility());
    }

    @Test
    public void replayRoomPagesTheCommentsAndTakesAReply() throws Exception {
        signInIm("13800000000");
        LiveChatRoomActivity a = room("301", "3101", "3");
        assertEquals(View.GONE, a.findViewById(R.id.ll_online).getVisibility());
        assertEquals(-1, ChatRoomStandIn.onlineCount("room301"));
        ListView list = (ListView) a.findViewById(R.id.comment_list_view);
        String shown = listText(list);
        savePng(a, "live-replay");
        // The first and last positions match only if the comment appears once in the paged list.
        assertEquals(shown, shown.indexOf("主播说得对"), shown.lastIndexOf("主播说得对"));
        assertTrue(shown.contains("早餐吃燕麦真的顶饱"));

        ((EditText) a.findViewById(R.id.et_input)).setText("回放也很精彩");
        click(a.findViewById(R.id.input_send));
        assertEquals(1, where("comments", "content", "回放也很精彩").size());
        assertTrue(listText(list).contains("回放也很精彩"));
    }

    @Test
    public void signedOutActionsOpenLoginAndTheRoomIsEnteredAgainAfter() throws Exception {
        LiveChatRoomActivity a = room("303", "3103", "2");
        // While signed out, each of the four actions opens the phone login instead.
        for (int id : new int[]{R.id.img_praise_flower, R.id.img_gift, R.id.tv_comment, R.id.tv_tag_shop}) {
            click(a.findViewById(id));
            assertEquals(LoginByPhoneActivity.class.getName(), startedClass(a));
        }
        String me = signInIm("13800000000");
        // Pausing and resuming after sign-in makes the room enter the chat room again.
        roomScreen.pause().resume();
        settle();
        assertTrue(ChatRoomStandIn.members("room303").contains(me));
    }

    @Test
    public void commentChecksTheGagBeforeTheReplyScreen() throws Exception {
        signInIm("13800000000");
        LiveChatRoomActivity a = room("303", "3103", "2");
        click(a.findViewById(R.id.tv_comment));
        assertEquals(ReplyActivity.class.getName(), startedClass(a));

        // User 101 is the account signed in above; setting gag on that user makes the next comment
        // tap show the forbid dialog.
        row("users", "id", "101").addProperty("gag", 1);
        click(a.findViewById(R.id.tv_comment));
        // No activity starts, and the latest dialog holds the forbid_ok button.
        assertEquals(null, started(a));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.forbid_ok));
    }

    @Test
    public void welfareAndRedPacketAreGrabbedAndToldToTheRoom() throws Exception {
        JsonObject p = new JsonObject();
        p.addProperty("redgiftbagId", "900");
        p.addProperty("anchorId", "501");
        p.addProperty("redgiftbagName", "早安红包");
        p.addProperty("integral", 30);
        p.addProperty("sendNum", 3);
        p.addProperty("status", 0);
        p.addProperty("createTime", "2024-03-01 08:00:00");
        p.add("grabs", new JsonArray());
        server.table("redPackets").add(p);
        signInIm("13900000002");
        LiveChatRoomActivity a = room("301", "3101", "2");
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_welfare).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_red_paper).getVisibility());

        click(a.findViewById(R.id.img_welfare));
        // User 103 is the account signed in for this test; one welfare row is stored for that
        // user.
        assertEquals(1, where("welfares", "userId", "103").size());
        click(a.findViewById(R.id.img_red_paper));
        assertEquals(1, p.getAsJsonArray("grabs").size());
        String told = history("room301");
        assertTrue(told, told.contains("我在主播福利中抢到了代餐体验装") && told.contains("我在主播红包中抢到了"));
        assertTrue(messages(a).contains("我在主播福利中抢到了代餐体验装"));
    }

    @Test
    public void resourceTagsOpenTheVoteAndTopicPopupsAndTheColumnContent() throws Exception {
        signInIm("13900000002");
        LiveChatRoomActivity a = room("301", "3101", "2");
        click(a.findViewById(R.id.tv_tag_vote));
        PopupWindow vote = org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow();
        ListView options = (ListView) vote.getContentView().findViewById(R.id.list_view);
        assertTrue(listText(options).contains("燕麦"));
        rows(options).get(0).performClick();
        settle();
        // The seed already has one voter, so a size of 2 minus 1 counts the single vote just cast.
        assertEquals(1, where("votes", "id", "1").get(0).getAsJsonArray("voters").size() - 1);
        vote.getContentView().findViewById(R.id.tv_go).performClick();
        assertEquals(CommonCommentActivity.class.getName(), startedClass(a));

        click(a.findViewById(R.id.tv_tag_topic));
        PopupWindow topic = org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow();
        assertEquals("你今天吃早餐了吗", text(topic.getContentView(), R.id.tv_title));
        click(a.findViewById(R.id.tv_tag_content));
        // The content tag opens ColumnContentActivity, checked by its full class name.
        assertEquals("com.calvetia.reducefat.module.live.chatroom.content.ColumnContentActivity", startedClass(a));
    }

    @Test
    public void brokenLinkAndFailedEntryAreTold() throws Exception {
        LiveChatRoomActivity a = room("303", "3103", "2");
        ChatRoomStandIn.pushStatus("room303", StatusCode.NET_BROKEN, 0);
        idle();
        assertEquals("网络中断", toast());

        // This Intent has no roomId extra; the room toasts that the chat room does not exist and
        // finishes.
        LiveChatRoomActivity b = open(LiveChatRoomActivity.class, new android.content.Intent()
                .putExtra("columnId", "303").putExtra("programId", "3103").putExtra("status", "2"));
        assertEquals("聊天室不存在!", toast());
        assertTrue(b.isFinishing());
    }
}
