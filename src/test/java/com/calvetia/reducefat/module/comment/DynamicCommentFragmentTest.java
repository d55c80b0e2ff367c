/*
 * Seeds comments on broke news item 1 into the server's "comments" table, opens
 * BrokeNewsDetailActivity and checks the DynamicCommentFragment list inside it. The reply to an
 * anchor must carry exactly one sized image mark, and only the signed-in user's row offers delete.
 * Deleting must remove the row both on the server and in the list. A DynamicCommentEvent of type 3
 * posted on the default EventBus must make the list fetch again.
 */
package com.calvetia.reducefat.module.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.brokenews.BrokeNewsDetailActivity;
import com.calvetia.reducefat.events.DynamicCommentEvent;
import com.calvetia.reducefat.module.radio.RadioTestSupport;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import standin.BackendServer;

/**
 * The comment list of a broke news item (DynamicCommentFragment inside BrokeNewsDetailActivity,
 * type "12"): the comments from the server, a reply to an anchor with the anchor's mark, deleting
 * one's own comment, and reloading on the detail's event.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DynamicCommentFragmentTest extends RadioTestSupport {

    /**
     * Builds a top-level comment of type "12" on correlateId "1" with no images or pin, adds it to
     * the server table and returns the row so callers can add fields.
     */
    private static JsonObject seed(String id, String author, String name, String content) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("type", "12");
        c.addProperty("correlateId", "1");
        c.addProperty("contentType", "");
        c.addProperty("content", content);
        c.addProperty("createTime", "2024-03-05 08:00:00");
        c.addProperty("discussantId", author);
        c.addProperty("discussantName", name);
        c.addProperty("isPresenter", "0");
        c.addProperty("replyCommentId", "");
        c.addProperty("isTop", 0);
        c.addProperty("imgList", "");
        server.table("comments").add(c);
        return c;
    }

    @Test
    public void ownCommentIsDeletedAndTheListReloadsOnTheDetailsEvent() throws Exception {
        seed("9201", "103", "营养师林医生", "步道真不错");
        JsonObject reply = seed("9202", "101", "小脂", "我也去走了");
        // replyUserName together with isBeReplyAnchor "Y" makes the row start with "回复 <name>"
        // followed by the anchor mark.
        reply.addProperty("replyUserName", "健身主播阿杰");
        reply.addProperty("isBeReplyAnchor", "Y");
        signIn("13800000000");
        BrokeNewsDetailActivity d = open(BrokeNewsDetailActivity.class, new Intent().putExtra("brokeId", "1"));
        savePng(d, "broke-comments");
        ListView list = d.findViewById(R.id.listView);
        List<View> rows = rows(list);
        assertEquals(2, rows.size());
        TextView toAnchor = rows.get(0).findViewById(R.id.content_txt);
        assertTrue(toAnchor.getText().toString().startsWith("回复 健身主播阿杰"));
        ImageSpan[] marks = ((Spanned) toAnchor.getText()).getSpans(0, toAnchor.length(), ImageSpan.class);
        assertEquals(1, marks.length);
        // A positive bounds width shows the mark's drawable was actually sized, not merely
        // attached.
        assertTrue(marks[0].getDrawable().getBounds().width() > 0);
        // The reply's author 101 is the signed-in user, so only that row shows the delete area.
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.ll_delete).getVisibility());
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.ll_delete).getVisibility());

        click(rows.get(0).findViewById(R.id.delete_txt));
        confirmDialog();
        assertEquals(null, BackendServer.first(server.table("comments"), "id", "9202"));
        // The list drops the row locally as well: 2 - 1 = 1.
        assertEquals(1, list.getCount());

        // Seeded after the list has loaded, so it can only appear if the event triggers a new
        // fetch.
        seed("9203", "103", "营养师林医生", "晚上人多吗");
        DynamicCommentEvent reload = new DynamicCommentEvent();
        reload.setType(3);
        EventBus.getDefault().post(reload);
        settle();
        // 9201 plus the new 9203 gives 2, with the new comment shown first.
        assertEquals(2, list.getCount());
        assertEquals("晚上人多吗", text(rows(list).get(0), R.id.content_txt));
    }
}
