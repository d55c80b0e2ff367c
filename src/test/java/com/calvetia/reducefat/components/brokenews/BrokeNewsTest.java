/*
 * Drives the broke news screens under Robolectric against the backend test server, each test
 * starting signed out from the seed data. Tests act through the views with clicks, row taps, text
 * entry and touch drags, waiting with settle between steps. They then check both the screen and
 * the server's brokeNews, comments, praises and users tables. A change to the requests or to how a
 * screen shows an answer surfaces in one of those two checks. Activities a screen starts are not
 * run: the test reads the started intent and opens the target itself, or feeds it a result.
 */
package com.calvetia.reducefat.components.brokenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetia.reducefat.Api.TestUsers;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.WebAreaTestSupport;
import com.calvetia.reducefat.components.bigimage.BigImageActivity;
import com.calvetia.reducefat.module.play.reply.Image;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import in.srain.cube.views.ptr.PtrFrameLayout;
import standin.BackendServer;

/**
 * Broke news: the list, the compose screen with its login and gag checks, photos, publishing,
 * the detail with praise and comments, and the user's own list with the review state and delete.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrokeNewsTest extends WebAreaTestSupport {

    /**
     * Signs in as user 101, with the name the seeded post shows as its author.
     */
    private static void signIn() {
        TestUsers.signIn("101", "", "小脂");
    }

    /**
     * Finds a post by brokeId in the server's table; the delete test expects null once the post is
     * gone.
     */
    private JsonObject post(String id) {
        return BackendServer.first(server.table("brokeNews"), "brokeId", id);
    }

    /**
     * The last row of the table, where a newly published post ends up.
     */
    private JsonObject newest() {
        JsonArray t = server.table("brokeNews");
        return t.get(t.size() - 1).getAsJsonObject();
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.list_view);
    }

    @Test
    public void theListShowsThePostsAndAPublishedPostJoinsIt() throws Exception {
        signIn();
        BrokeNewsListActivity list = open(BrokeNewsListActivity.class);
        settle();
        savePng(list, "broke-list");
        View row = rows(list(list)).get(0);
        assertEquals("小区新开了健身步道", text(row, R.id.tv_title));
        assertEquals("来自：小脂", text(row, R.id.tv_auther));
        // The seed data holds a single post.
        assertEquals(1, list(list).getCount());

        // nextStarted only returns the started intent, so the compose screen is opened by hand
        // with that intent.
        click(list.findViewById(R.id.iv_broke));
        settle();
        Intent compose = nextStarted(list);
        assertEquals(CreateBrokeNewsActivity.class.getName(), compose.getComponent().getClassName());
        CreateBrokeNewsActivity c = open(CreateBrokeNewsActivity.class, compose);
        ((EditText) c.findViewById(R.id.et_title)).setText("东门路灯坏了");
        ((EditText) c.findViewById(R.id.et_content)).setText("晚上跑步看不清路");
        savePng(c, "broke-create");
        // The title counter counts down from 20, so the six-character title leaves 14.
        assertEquals("14", text(c, R.id.tv_title_remains));
        click(c.findViewById(R.id.right_txt));
        settle();
        // Publishing finishes the compose screen and stores the post with ifExamine 0, not yet
        // approved.
        assertTrue(c.isFinishing());
        assertEquals("东门路灯坏了", newest().get("brokeTitle").getAsString());
        assertEquals(0, newest().get("ifExamine").getAsInt());

        // the list heard the refresh event: the author sees the post under review at the top
        assertEquals(2, list(list).getCount());
        assertEquals("东门路灯坏了", text(rows(list(list)).get(0), R.id.tv_title));
    }

    @Test
    public void composingNeedsALoginAndNoGag() throws Exception {
        BrokeNewsListActivity list = open(BrokeNewsListActivity.class);
        settle();
        click(list.findViewById(R.id.iv_broke));
        // Signed out, both the compose button and the title bar's right text lead to phone login.
        assertEquals("com.calvetia.reducefat.module.user.login.LoginByPhoneActivity", startedClass(list));
        click(list.findViewById(R.id.right_txt));
        assertEquals("com.calvetia.reducefat.module.user.login.LoginByPhoneActivity", startedClass(list));

        // Gags user 101 in the server's users table; the finally removes the gag so the last step
        // of this test sees an ungagged user.
        BackendServer.first(server.table("users"), "id", "101").addProperty("gag", 1);
        try {
            signIn();
            click(list.findViewById(R.id.iv_broke));
            settle();
            // A gagged user starts nothing and sees the forbid dialog, and the button stays
            // clickable for a later tap.
            assertNull(nextStarted(list));
            Dialog forbid = ShadowDialog.getLatestDialog();
            assertTrue(forbid.isShowing());
            assertEquals("您已被禁言，暂时不能发言", ((TextView) forbid.findViewById(R.id.forbid_txt)).getText().toString());
            assertTrue(list.findViewById(R.id.iv_broke).isClickable());
        } finally {
            BackendServer.first(server.table("users"), "id", "101").addProperty("gag", 0);
        }

        // Signed in and ungagged, the right text opens the user's own list.
        click(list.findViewById(R.id.right_txt));
        assertEquals(MyBrokeNewsListActivity.class.getName(), startedClass(list));
    }

    @Test
    public void aPostNeedsATitleAndTextOrPhotos() throws Exception {
        signIn();
        int before = server.table("brokeNews").size();
        CreateBrokeNewsActivity c = open(CreateBrokeNewsActivity.class);
        // An empty title is refused on the screen with a toast, before any request.
        click(c.findViewById(R.id.right_txt));
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) c.findViewById(R.id.et_title)).setText("  只有标题  ");
        // A title alone, with no content and no photos, is still incomplete.
        click(c.findViewById(R.id.right_txt));
        assertEquals("输入内容不完整！", ShadowToast.getTextOfLatestToast());
        ((EditText) c.findViewById(R.id.et_title)).setText("这个标题一共有二十一个字这个标题一共有二十一个字");
        // The title field holds at most 20 characters, so longer text is cut and the counter shows
        // 0.
        assertEquals(20, ((EditText) c.findViewById(R.id.et_title)).getText().length());
        assertEquals("0", text(c, R.id.tv_title_remains));
        settle();
        // Nothing was published: the table size is unchanged and the screen stays open.
        assertEquals(before, server.table("brokeNews").size());
        assertFalse(c.isFinishing());
    }

    @Test
    public void photosFromTheGalleryAreUploadedWithThePost() throws Exception {
        signIn();
        CreateBrokeNewsActivity c = open(CreateBrokeNewsActivity.class);
        // While no photo is picked, row 0 is the add cell; tapping it opens a dialog offering
        // gallery or camera.
        tapRow(c.findViewById(R.id.grid_view), 0); // the add cell
        click(ShadowDialog.getLatestDialog().findViewById(R.id.vote_gallery));
        Intent pick = nextStarted(c);
        assertEquals("com.calvetia.reducefat.module.play.reply.AlbumSelectActivity", pick.getComponent().getClassName());
        // The album picker is asked for up to 9 photos.
        assertEquals(9, pick.getIntExtra("maxpic", 0));
        // what AlbumSelectActivity answers with two picked photos
        ArrayList<Image> images = new ArrayList<>();
        // photo writes a real 40 x 30 PNG, so the upload carries decodable files.
        images.add(new Image(1, "a.png", photo("a"), true));
        images.add(new Image(2, "b.png", photo("b"), true));
        // The picked list arrives as the picker's result, the way the compose screen receives it
        // after the album.
        shadowOf(c).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
        assertEquals(3, ((android.widget.GridView) c.findViewById(R.id.grid_view)).getCount()); // two photos and the add cell

        ((EditText) c.findViewById(R.id.et_title)).setText("路边的花开了");
        click(c.findViewById(R.id.right_txt)); // no text: the photos are enough
        // Publishing with photos finishes later than a plain post, so the test waits until the
        // screen is finishing.
        awaitMain(c::isFinishing);
        assertTrue(c.isFinishing());
        JsonObject p = newest();
        assertEquals("路边的花开了", p.get("brokeTitle").getAsString());
        // Both photos are stored with the post, and their urls point under the server's /files/
        // path.
        assertEquals(2, p.getAsJsonArray("brokeLogo").size());
        assertTrue(p.getAsJsonArray("brokeLogo").get(0).getAsJsonObject().get("url").getAsString().startsWith(server.url() + "/files/"));
    }

    @Test
    public void aCameraShotIsUploadedBesideAGalleryPhoto() throws Exception {
        signIn();
        CreateBrokeNewsActivity c = open(CreateBrokeNewsActivity.class);
        tapRow(c.findViewById(R.id.grid_view), 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.vote_gallery));
        Intent pick = nextStarted(c);
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(1, "a.png", photo("a"), true)); // 40 x 30
        shadowOf(c).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
        // With one photo picked, the add cell has moved to position 1.
        tapRow(c.findViewById(R.id.grid_view), 1); // the add cell
        click(ShadowDialog.getLatestDialog().findViewById(R.id.vote_camera));
        Intent shoot = nextStarted(c);
        // what the camera does: it writes its shot (20 x 50) to the file it was given
        Uri out = shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the shot to the path the screen passed in EXTRA_OUTPUT, since the screen reads
        // the picture from that file.
        try (FileOutputStream o = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(20, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        // The result intent is empty; the photo comes only from the file.
        shadowOf(c).receiveResult(shoot, Activity.RESULT_OK, new Intent());
        // The grid now holds the gallery photo, the shot and the add cell.
        assertEquals(3, ((android.widget.GridView) c.findViewById(R.id.grid_view)).getCount());

        ((EditText) c.findViewById(R.id.et_title)).setText("拍到的和选的");
        click(c.findViewById(R.id.right_txt));
        awaitMain(c::isFinishing);
        Set<String> sizes = new HashSet<>();
        // Downloads every stored photo and records its size in a set, so the order of the uploads
        // does not matter.
        for (JsonElement logo : newest().getAsJsonArray("brokeLogo")) {
            try (InputStream in = new URL(logo.getAsJsonObject().get("url").getAsString()).openStream()) {
                Bitmap b = BitmapFactory.decodeStream(in);
                sizes.add(b.getWidth() + "x" + b.getHeight());
            }
        }
        // 40x30 is the gallery file and 20x50 the shot, so both reached the server at their own
        // sizes.
        assertEquals(new HashSet<>(Arrays.asList("40x30", "20x50")), sizes);
    }

    /**
     * Writes a 40 x 30 PNG to a temp file and returns its absolute path for an Image.
     */
    private static String photo(String name) throws Exception {
        File f = File.createTempFile("broke-" + name, ".png");
        Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    @Test
    public void theDetailTakesPraiseAndComments() throws Exception {
        signIn();
        BrokeNewsDetailActivity d = open(BrokeNewsDetailActivity.class,
                new Intent(app, BrokeNewsDetailActivity.class).putExtra("brokeId", "1"));
        settle();
        savePng(d, "broke-detail");
        assertEquals("小区新开了健身步道", text(d, R.id.tv_title));
        assertEquals("就在东门旁边，晚上有灯。", text(d, R.id.tv_content));
        // The seeded post starts with no praise.
        assertEquals("0", text(d, R.id.tv_praise));

        // Praise toggles: the first tap counts 1, and a second takes it back to 0.
        click(d.findViewById(R.id.tv_praise));
        settle();
        assertEquals("1", text(d, R.id.tv_praise));
        click(d.findViewById(R.id.tv_praise));
        settle();
        assertEquals("0", text(d, R.id.tv_praise));

        click(d.findViewById(R.id.et_input)); // gag check, then the input opens
        settle();
        ((EditText) d.findViewById(R.id.et_input)).setText("确实方便多了");
        // Sending raises the comment counter to 1, stores the comment on the server, and clears
        // the input.
        click(d.findViewById(R.id.input_send));
        settle();
        assertEquals("1", text(d, R.id.tv_comment));
        JsonObject comment = null;
        // Keeps the last type 12 row tied to post 1, which is the comment just sent.
        for (JsonObject c : BackendServer.where(server.table("comments"), "correlateId", "1")) {
            if ("12".equals(BackendServer.str(c, "type"))) {
                comment = c;
            }
        }
        assertEquals("确实方便多了", comment.get("content").getAsString());
        assertEquals("", text(d, R.id.et_input));

        android.widget.GridView photos = d.findViewById(R.id.photo_gridview);
        // Tapping the first photo opens the big image viewer at position 0.
        tapRow(photos, 0);
        Intent big = nextStarted(d);
        assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(0, big.getIntExtra("position", -1));
    }

    @Test
    public void aGagCheckLostToTheNetworkLetsTheNextTapOpenTheInput() throws Exception {
        signIn();
        BrokeNewsDetailActivity d = open(BrokeNewsDetailActivity.class,
                new Intent(app, BrokeNewsDetailActivity.class).putExtra("brokeId", "1"));
        settle();
        InputMethodManager keyboard = (InputMethodManager) d.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With the app pointed at a closed address, the gag check's request fails and the keyboard
        // stays hidden.
        serverAt(closedAddress());
        click(d.findViewById(R.id.tv_comment)); // the gag check finds no server
        settle();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        // Once the server answers again, the failed check does not block the next tap: the
        // keyboard opens and the input takes focus.
        serverAt(server.url());
        click(d.findViewById(R.id.tv_comment));
        settle();
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        assertTrue(d.findViewById(R.id.et_input).hasFocus());

        // the list's post button is likewise released by a lost check
        BrokeNewsListActivity list = open(BrokeNewsListActivity.class);
        settle();
        serverAt(closedAddress());
        click(list.findViewById(R.id.iv_broke));
        settle();
        // The list's post button is clickable again after its failed check.
        assertTrue(list.findViewById(R.id.iv_broke).isClickable());
        serverAt(server.url());
    }

    @Test
    public void aCommentAfterAReplyIsAPlainComment() throws Exception {
        // Adds a type 12 comment by user 103 on post 1, with an empty replyCommentId, for the test
        // to reply to.
        JsonObject other = new JsonObject();
        other.addProperty("id", "9301");
        other.addProperty("type", "12");
        other.addProperty("correlateId", "1");
        other.addProperty("content", "步道真不错");
        other.addProperty("createTime", "2024-03-05 08:00:00");
        other.addProperty("discussantId", "103");
        other.addProperty("discussantName", "营养师林医生");
        other.addProperty("isPresenter", "0");
        other.addProperty("replyCommentId", "");
        server.table("comments").add(other);
        signIn();
        BrokeNewsDetailActivity d = open(BrokeNewsDetailActivity.class,
                new Intent(app, BrokeNewsDetailActivity.class).putExtra("brokeId", "1"));
        settle();
        // comment_txt on the first comment row starts a reply, so the comment sent next carries
        // 9301 as its replyCommentId.
        click(rows(d.findViewById(R.id.listView)).get(0).findViewById(R.id.comment_txt)); // reply to it
        settle();
        ((EditText) d.findViewById(R.id.et_input)).setText("晚上也去走走");
        click(d.findViewById(R.id.input_send));
        settle();
        JsonArray comments = server.table("comments");
        assertEquals("9301", BackendServer.str(comments.get(comments.size() - 1).getAsJsonObject(), "replyCommentId"));

        // Tapping the input again drops the reply target, so the next comment goes out with an
        // empty replyCommentId.
        click(d.findViewById(R.id.et_input)); // a comment of one's own
        settle();
        ((EditText) d.findViewById(R.id.et_input)).setText("东门的路灯也修好了");
        click(d.findViewById(R.id.input_send));
        settle();
        JsonObject plain = comments.get(comments.size() - 1).getAsJsonObject();
        assertEquals("东门的路灯也修好了", plain.get("content").getAsString());
        assertEquals("", BackendServer.str(plain, "replyCommentId"));
    }

    @Test
    public void signedOutTheDetailAsksForALogin() throws Exception {
        BrokeNewsDetailActivity d = open(BrokeNewsDetailActivity.class,
                new Intent(app, BrokeNewsDetailActivity.class).putExtra("brokeId", "1"));
        settle();
        // A signed-out praise tap leads to phone login instead of sending a praise.
        click(d.findViewById(R.id.tv_praise));
        assertEquals("com.calvetia.reducefat.module.user.login.LoginByPhoneActivity", startedClass(d));
        // Scans every praise tied to post 1, so no praise of type 7 may appear among them.
        for (JsonObject p : BackendServer.where(server.table("praises"), "correlateId", "1")) {
            assertFalse("7".equals(BackendServer.str(p, "type"))); // no praise of the post was sent
        }

    }

    @Test
    public void myListShowsTheReviewStateAndDeletes() throws Exception {
        signIn();
        // Copies post 1 as post 2 with ifExamine 0, so the user's list has one pending and one
        // approved post.
        JsonObject pending = post("1").deepCopy();
        pending.addProperty("brokeId", "2");
        pending.addProperty("brokeTitle", "待审核的爆料");
        pending.addProperty("ifExamine", 0);
        server.table("brokeNews").add(pending);
        MyBrokeNewsListActivity my = open(MyBrokeNewsListActivity.class);
        settle();
        savePng(my, "broke-mine");
        List<View> rows = rows(list(my));
        // The pending post comes first with the pending label, and the approved one shows as
        // passed.
        assertEquals("待审核的爆料", text(rows.get(0), R.id.tv_title));
        assertEquals("审核中", text(rows.get(0), R.id.tv_status));
        assertEquals("已通过", text(rows.get(1), R.id.tv_status));
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.tv_delete).getVisibility());

        // Delete asks for confirmation; after tv_ok, post 2 is gone from the server and one row
        // stays.
        click(rows.get(0).findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        settle();
        assertNull(post("2"));
        assertEquals(1, list(my).getCount());
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilThereIsNoMore() throws Exception {
        // Eleven copies of post 1 make twelve posts, more than the first page of 10.
        for (int i = 2; i <= 12; i++) {
            JsonObject p = post("1").deepCopy();
            p.addProperty("brokeId", String.valueOf(i));
            p.addProperty("brokeTitle", "爆料" + i);
            server.table("brokeNews").add(p);
        }
        BrokeNewsListActivity list = open(BrokeNewsListActivity.class);
        settle();
        assertEquals(10, list(list).getCount());
        // The last added post tops the first page.
        assertEquals("爆料12", text(rows(list(list)).get(0), R.id.tv_title));
        // The first pull up loads the remaining 2. A second pull finds nothing more, keeps 12 rows
        // and shows the no-more toast.
        pullUp(list.findViewById(R.id.ptr_frame_layout));
        settle();
        assertEquals(12, list(list).getCount());
        pullUp(list.findViewById(R.id.ptr_frame_layout));
        settle();
        assertEquals(12, list(list).getCount());
        assertEquals(list.getString(R.string.no_more_date_to_load), ShadowToast.getTextOfLatestToast());
    }

    /** Drags the frame's content up by half its height, as a finger does at the end of the list. */
    private static void pullUp(PtrFrameLayout frame) {
        // Lays the frame out 720 wide and 20000 tall, so the touch points from y 15000 to 12000
        // fall inside it.
        frame.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 720, 20000);
        long t = SystemClock.uptimeMillis();
        float x = 300;
        // Presses at y 15000, makes 30 moves of 100 pixels up to y 12000, and releases there: a
        // 3000-pixel drag up.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 15000, 0));
        for (int y = 14900; y >= 12000; y -= 100) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, 12000, 0));
        // idle lets the frame act on the released drag before the caller waits.
        idle();
    }
}
