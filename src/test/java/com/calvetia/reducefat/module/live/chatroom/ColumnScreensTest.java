/*
 * Tests three screens reached from the live room. The programme sheet returns a past show to the
 * open room as a new Intent, which turns the room into replay. The column contents list opens web
 * pages or a video by content type. The vote comment screen shows the vote and stores a posted
 * comment. The rooms come from LiveTestSupport.room(), and the backend rows are read through
 * where().
 */
package com.calvetia.reducefat.module.live.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.module.live.LiveTestSupport;
import com.calvetia.reducefat.module.live.chatroom.content.ColumnContentActivity;
import com.calvetia.reducefat.module.live.history.ColumnHistoryActivity;
import com.calvetia.reducefat.module.video.VideoPlayActivity;

import org.junit.Test;

/** The programme sheet, the column contents and the comment screen of the vote and topic popups. */
public class ColumnScreensTest extends LiveTestSupport {

    @Test
    public void programmeSheetListsTheColumnsPastShowsAndSwitchesTheRoomToReplay() throws Exception {
        // Column 301 with programme 3101 is opened live (status "2").
        LiveChatRoomActivity room = room("301", "3101", "2");
        click(room.findViewById(R.id.img_list));
        Intent sheet = started(room);
        assertEquals(ColumnHistoryActivity.class.getName(), sheet.getComponent().getClassName());
        ColumnHistoryActivity h = open(ColumnHistoryActivity.class, sheet);
        ListView list = (ListView) h.findViewById(R.id.list_view);
        listText(list);
        savePng(h, "live-history");
        assertTrue(list.getCount() > 0);
        assertTrue(listText(list).contains("早安城市"));

        // Tapping a past show returns an Intent carrying status "3", meaning the show is over.
        tapRow(list, 0);
        Intent back = started(h);
        assertEquals("3", back.getStringExtra("status"));
        // The Intent goes to the room's existing controller, as a relaunch would deliver it. The
        // room then shows the replay frame and hides the online bar.
        roomScreen.newIntent(back);
        settle();
        assertEquals(View.VISIBLE, room.findViewById(R.id.ptr_frame_layout).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.ll_online).getVisibility());
    }

    @Test
    public void columnContentListsTheProgrammesContentsAndOpensThem() throws Exception {
        // The copy is deep, so the seeded content 1602 stays unchanged. The new entry, 1603 with
        // content type 11, is a video.
        com.google.gson.JsonObject video = where("columnContents", "contentId", "1602").get(0).deepCopy();
        video.addProperty("contentId", "1603");
        video.addProperty("contentType", 11);
        server.table("columnContents").add(video);
        ColumnContentActivity c = open(ColumnContentActivity.class,
                new Intent().putExtra("columnId", "301").putExtra("programId", "3101"));
        listText((ListView) c.findViewById(R.id.list_view));
        savePng(c, "live-content");
        ListView list = (ListView) c.findViewById(R.id.list_view);
        String shown = listText(list);
        assertTrue(shown, shown.contains("早安城市 本期图文") && shown.contains("早安城市 视频回看"));
        // Row 0 is a page and opens in the web view; row 2 is the added video and opens the
        // player.
        rows(list).get(0).performClick();
        assertEquals(MusicHtmlActivity.class.getName(), startedClass(c));
        rows(list).get(2).performClick();
        assertEquals(VideoPlayActivity.class.getName(), startedClass(c));
    }

    @Test
    public void voteCommentScreenShowsTheVoteAndTakesAComment() throws Exception {
        signIn("13900000002");
        CommonCommentActivity c = open(CommonCommentActivity.class,
                new Intent().putExtra("correlateId", "1").putExtra("type", 24));
        savePng(c, "live-vote-comments");
        ListView list = (ListView) c.findViewById(R.id.list_view);
        assertTrue(listText(list).contains("最喜欢的早餐"));

        ((EditText) c.findViewById(R.id.et_input)).setText("我选鸡蛋");
        click(c.findViewById(R.id.input_send));
        // Exactly one backend row proves the send was stored once.
        assertEquals(1, where("comments", "content", "我选鸡蛋").size());
        String shown = listText(list);
        // The first and last positions of the text are equal only if the new comment is shown
        // once. The heading count "(1)" is checked as well.
        assertEquals(shown, shown.indexOf("我选鸡蛋"), shown.lastIndexOf("我选鸡蛋"));
        assertTrue(shown.contains("互动评论 (1)"));
    }
}
