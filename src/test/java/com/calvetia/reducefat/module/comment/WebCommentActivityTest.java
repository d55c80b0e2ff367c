/*
 * Tests a programme's comment screen (WebCommentActivity) and a comment's thread screen
 * (CommentDetailActivity) against the server's "comments" and "praises" tables. Comments are
 * seeded for programme 4011, type "3". The tests then drive sending, praising, deleting, replying
 * and image taps through the list rows, and check both the rows rendered and the server rows
 * written. Replies are linked to their top-level comment through replyCommentId. In the thread, a
 * reply to a reply also records the target's id and author. User 101 is the signed-in account, so
 * rows by 101 offer delete and rows by 103 do not.
 */
package com.calvetia.reducefat.module.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.bigimage.BigImageActivity;
import com.calvetia.reducefat.module.radio.RadioTestSupport;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.BackendServer;

/**
 * The comments of a programme (WebCommentActivity with CommentAdapter) and a comment's thread
 * (CommentDetailActivity): listing, sending (login first), praise, deleting one's own, replying
 * (not while gagged), images to the big-image viewer, the inline marks, and "more" to the thread.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebCommentActivityTest extends RadioTestSupport {

    /**
     * Opens the screen for programme 4011 of type "3" along with the two titles it displays.
     */
    private static WebCommentActivity comments() throws Exception {
        return open(WebCommentActivity.class, new Intent().putExtra("correlateId", "4011").putExtra("type", "3")
                .putExtra("songNameStr", "什么是轻断食").putExtra("columnNameStr", "轻断食入门"));
    }

    /** A comment (replyTo null) or a reply on programme 4011, as the server keeps them. */
    private static JsonObject seed(String id, String author, String name, String content, String replyTo) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("type", "3");
        c.addProperty("correlateId", "4011");
        c.addProperty("contentType", "");
        c.addProperty("content", content);
        c.addProperty("createTime", "2024-03-01 08:00:00");
        c.addProperty("discussantId", author);
        c.addProperty("discussantName", name);
        c.addProperty("isPresenter", "0");
        // A null replyTo is stored as an empty replyCommentId, which marks a top-level comment.
        c.addProperty("replyCommentId", replyTo == null ? "" : replyTo);
        c.addProperty("isTop", 0);
        c.addProperty("imgList", "");
        server.table("comments").add(c);
        return c;
    }

    private static ListView list(WebCommentActivity a) {
        return a.findViewById(R.id.comment_activity_list);
    }

    /**
     * Returns top-level comments and replies alike, since both share correlateId 4011.
     */
    private static List<JsonObject> on4011() {
        return BackendServer.where(server.table("comments"), "correlateId", "4011");
    }

    @Test
    public void sentCommentIsListed() throws Exception {
        signIn("13800000000");
        WebCommentActivity a = comments();
        // The empty-list text is shown while the programme has no comments.
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_comment_txt).getVisibility());
        ((EditText) a.findViewById(R.id.et_input)).setText("早餐很重要");
        click(a.findViewById(R.id.input_send));
        savePng(a, "comments");

        // Exactly one row proves the send wrote a single comment.
        assertEquals(1, on4011().size());
        JsonObject sent = on4011().get(0);
        assertEquals("早餐很重要", BackendServer.str(sent, "content"));
        assertEquals("3", BackendServer.str(sent, "type"));
        // The author id is filled in from the signed-in account, 101.
        assertEquals("101", BackendServer.str(sent, "discussantId"));
        assertEquals("小脂", text(rows(list(a)).get(0), R.id.name_txt));
        assertEquals("早餐很重要", text(rows(list(a)).get(0), R.id.content_txt));
        assertEquals("互动评论 (1条)", text(a.getWindow().getDecorView(), R.id.comment_num_txt));
    }

    @Test
    public void sendingNeedsLogin() throws Exception {
        // Without signIn the send is redirected to the login screen and nothing is stored.
        WebCommentActivity a = comments();
        ((EditText) a.findViewById(R.id.et_input)).setText("早餐很重要");
        click(a.findViewById(R.id.input_send));
        assertEquals(LoginByPhoneActivity.class.getName(), startedClass(a));
        assertEquals(0, on4011().size());
    }

    @Test
    public void ownCommentIsPraisedAndDeleted() throws Exception {
        seed("9001", "101", "小脂", "打卡第一天", null);
        signIn("13800000000");
        WebCommentActivity a = comments();
        View row = rows(list(a)).get(0);
        click(row.findViewById(R.id.good_txt));
        assertEquals("1", text(rows(list(a)).get(0), R.id.good_txt));
        // A praise is stored as a "praises" row keyed by the comment's id, and the counter shows
        // "1".
        assertEquals(1, BackendServer.where(server.table("praises"), "correlateId", "9001").size());

        // The row is fetched again so the check runs on the view rendered after the praise.
        row = rows(list(a)).get(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete_txt).getVisibility());
        click(row.findViewById(R.id.delete_txt));
        confirmDialog();
        assertEquals(0, on4011().size());
        assertEquals(0, list(a).getCount());
    }

    @Test
    public void replyingGoesToTheCommentUnlessGagged() throws Exception {
        seed("9001", "103", "营养师林医生", "多喝水", null);
        signIn("13800000000");
        WebCommentActivity a = comments();
        // The comment's author 103 is not the signed-in user, so delete stays hidden.
        assertEquals(View.GONE, rows(list(a)).get(0).findViewById(R.id.delete_txt).getVisibility());
        click(rows(list(a)).get(0).findViewById(R.id.comment_txt));
        EditText input = a.findViewById(R.id.et_input);
        // Tapping the comment icon switches the input into reply mode, with the author's name in
        // the hint.
        assertEquals("回复  营养师林医生:", input.getHint().toString());
        input.setText("收到");
        click(a.findViewById(R.id.input_send));
        JsonObject reply = BackendServer.first(server.table("comments"), "content", "收到");
        assertEquals("9001", BackendServer.str(reply, "replyCommentId"));

        // Setting gag to 1 on the server's user row makes the next reply attempt refused.
        row("users", "id", "101").addProperty("gag", 1);
        // The dialog shadow is reset so that getLatestDialog can only return the gag notice.
        ShadowDialog.reset();
        // The hint is cleared so that its staying empty proves reply mode was not entered.
        input.setHint("");
        click(rows(list(a)).get(0).findViewById(R.id.comment_txt));
        assertEquals("", input.getHint().toString());
        assertEquals("您已被禁言，暂时不能发言",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.forbid_txt)).getText().toString());
    }

    /** The anchor's mark after a presenter's name in a reply comes from the drawable pinned to its number. */
    @Test
    public void imagesOpenTheViewerAndMarksShow() throws Exception {
        JsonObject c = seed("9001", "103", "营养师林医生", "看我的早餐", null);
        // imgList is comma-separated, so two paths give two grid cells.
        c.addProperty("imgList", "/files/picture.png,/files/picture.png");
        // The reply's isPresenter "1" is what adds the mark after its author's name.
        seed("9002", "201", "健身主播阿杰", "不错", "9001").addProperty("isPresenter", "1");
        WebCommentActivity a = comments();
        View row = rows(list(a)).get(0);

        // Replies render in a nested list inside the comment's row.
        TextView reply = rows((ListView) row.findViewById(R.id.comment_listView)).get(0).findViewById(R.id.reply_txt);
        ImageSpan[] marks = ((Spanned) reply.getText()).getSpans(0, reply.length(), ImageSpan.class);
        assertEquals(1, marks.length);
        assertTrue(marks[0].getDrawable().getBounds().width() > 0);

        android.widget.GridView photos = row.findViewById(R.id.photo_gridview);
        assertEquals(2, photos.getCount());
        // Tapping the second cell passes position 1 to the viewer.
        tapRow(photos, 1);
        Intent big = started(a);
        assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(1, big.getIntExtra("position", -1));
    }

    /** More than ten replies: "more" opens the thread, which lists them and takes a reply to one of them. */
    @Test
    public void moreOpensTheThreadWhereRepliesGoToTheirTarget() throws Exception {
        seed("9001", "103", "营养师林医生", "多喝水", null);
        // Creates replies 9101 to 9111; even i are by 101, the signed-in user, and odd i by 103,
        // so 9101 is 103's and 9102 is 101's.
        for (int i = 1; i <= 11; i++) {
            boolean mine = i % 2 == 0;
            seed(String.valueOf(9100 + i), mine ? "101" : "103", mine ? "小脂" : "营养师林医生", "回复" + i, "9001");
        }
        signIn("13800000000");
        WebCommentActivity a = comments();
        View more = rows(list(a)).get(0).findViewById(R.id.more_txt);
        // Ten replies are shown inline, so 11 leaves one more: "更多1条评论".
        assertEquals("更多1条评论", ((TextView) more).getText().toString());
        click(more);
        Intent thread = started(a);
        assertEquals(CommentDetailActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals("9001", thread.getStringExtra("id"));
        assertEquals("3", thread.getStringExtra("type"));

        CommentDetailActivity d = open(CommentDetailActivity.class, thread);
        savePng(d, "comment-thread");
        View root = d.getWindow().getDecorView();
        assertEquals("多喝水", text(root, R.id.comment_detail_content_txt));
        assertEquals("全部回复 (11)", text(root, R.id.comment_detail_count_txt));
        ListView replies = d.findViewById(R.id.comment_detail_list);
        List<View> rows = rows(replies);
        assertEquals(11, rows.size()); // the comment and the first page of ten replies
        // Row 1 is 9101 by 103, so it offers reply; row 2 is 9102 by 101, so it offers delete.
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.reply_txt).getVisibility());
        assertEquals(View.VISIBLE, rows.get(2).findViewById(R.id.del_txt).getVisibility());

        click(rows.get(1).findViewById(R.id.reply_txt));
        EditText input = d.findViewById(R.id.comment_detail_input);
        assertEquals("回复  营养师林医生:", input.getHint().toString());
        input.setText("谢谢");
        click(d.findViewById(R.id.comment_detail_send));
        JsonObject sent = BackendServer.first(server.table("comments"), "content", "谢谢");
        assertEquals("9001", BackendServer.str(sent, "replyCommentId"));
        // The thread root stays in replyCommentId, while the target reply and its author go to
        // beReplyCommentId and replyUserId.
        assertEquals("9101", BackendServer.str(sent, "beReplyCommentId"));
        assertEquals("103", BackendServer.str(sent, "replyUserId"));
        // The count goes from 11 to 12 after the send.
        assertEquals("全部回复 (12)", text(root, R.id.comment_detail_count_txt));

        // Rows are read again after the send; index 2 is still 9102, as the assertion on its id
        // shows.
        click(rows(replies).get(2).findViewById(R.id.del_txt));
        confirmDialog();
        assertNull(BackendServer.first(server.table("comments"), "id", "9102"));
        // The count drops back from 12 to 11 after the delete.
        assertEquals("全部回复 (11)", text(root, R.id.comment_detail_count_txt));
    }
}
