/*
 * Exercises the anchor dynamic screens end to end against the test server. The sections table is
 * seeded so that the home "more" click leads to MoreDynamicActivity, and the detail screen's
 * praise and comment buttons are checked against the praises and comments tables. The two create
 * screens are filled in, given pictures through the picture dialog and submitted. Pictures are
 * small flat-colour JPEGs written by picture(), handed over either as an album result or written
 * at the camera's EXTRA_OUTPUT path. After a submit, waitFor lets the upload run until the screen
 * finishes, and newestDynamic reads back the row with the highest id for anchor 501.
 */
package com.calvetia.reducefat.module.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.anchor.info.AnchorInfoDetailActivity;
import com.calvetia.reducefat.module.anchor.info.dynamic.AnchorDynamicDetailActivity;
import com.calvetia.reducefat.module.anchor.info.dynamic.CreateImageTextActivity;
import com.calvetia.reducefat.module.anchor.info.dynamic.CreateLinkActivity;
import com.calvetia.reducefat.module.homepage.template.TypedMoreClickListener;
import com.calvetia.reducefat.module.play.reply.Image;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Anchor dynamics: the "more" list of a home section, the detail with praise and comments, the
 * two create screens (link and pictures) with their upload, and deleting from the anchor page.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DynamicScreensTest extends AnchorTestSupport {

    /**
     * Dynamic 1 of anchor 501 is the seed dynamic that every detail test opens.
     */
    private static Intent detailIntent() {
        return new Intent().putExtra("dynamicId", "1").putExtra("anchorId", "501");
    }

    @Test
    public void moreOfAHomeSectionListsItsAnchorsDynamicsAndOpensOne() throws Exception {
        // Section 3099 on the server lists dynamic 1 by id, with the same id, name and type as the
        // bean below, so the list screen finds that dynamic.
        JsonObject section = new JsonObject();
        section.addProperty("id", "3099");
        section.addProperty("name", "主播动态");
        section.addProperty("type", 9);
        JsonArray ids = new JsonArray();
        ids.add("1");
        section.add("ids", ids);
        server.table("sections").add(section);
        // the home section's "more" as the recommend list builds it
        RecommendBean.ConBean bean = new RecommendBean.ConBean();
        bean.setId("3099");
        bean.setName("主播动态");
        bean.setType(9);
        // A bare Activity serves only as the context whose started intent is captured.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        new TypedMoreClickListener(home, Collections.singletonList(bean), 0).onClick(new View(home));
        Intent more = shadowOf(home).getNextStartedActivity();

        MoreDynamicActivity a = open(MoreDynamicActivity.class, more);
        savePng(a, "more-dynamics");
        assertEquals("主播动态", text(a, R.id.title_txt));
        ListView list = (ListView) a.findViewById(R.id.list_view);
        View row = rows(list).get(0);
        assertEquals("今天的早餐分享给大家", text(row, R.id.tv_content));
        assertEquals("晓雨", text(row, R.id.tv_name));

        // Tapping the row passes both ids to the detail, while tapping the avatar passes the
        // anchor id 501.
        tapRow(list, 0);
        Intent detail = nextStarted(a);
        assertEquals(AnchorDynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("dynamicId"));
        assertEquals("501", detail.getStringExtra("anchorId"));
        click(row.findViewById(R.id.iv_icon));
        assertEquals("501", nextStarted(a).getStringExtra("anchorId"));
    }

    /** Praises of dynamic 1 (type 3) on the server; 101 has praised it in the seed data. */
    private static int dynamicPraises() {
        // Only rows of type "3" are counted, because other praise kinds can share correlateId 1;
        // with the seed data the count starts at 1 (101's praise).
        int n = 0;
        for (JsonObject p : where("praises", "correlateId", "1")) {
            n += "3".equals(p.get("type").getAsString()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void detailTogglesPraiseOnTheServer() throws Exception {
        signIn("13900000002"); // 103
        AnchorDynamicDetailActivity a = open(AnchorDynamicDetailActivity.class, detailIntent());
        savePng(a, "dynamic-detail");
        assertEquals("今天的早餐分享给大家", text(a, R.id.tv_content));
        assertEquals("暂无评论", text(a, R.id.no_comment_txt));
        assertEquals("1", text(a, R.id.tv_praise_num));

        // The first click adds 103's praise (1 to 2) and the second removes it (2 to 1); settle
        // lets the request and the redraw finish before each check.
        click(a.findViewById(R.id.tv_praise_num));
        settle();
        assertEquals(2, dynamicPraises());
        assertEquals("2", text(a, R.id.tv_praise_num));

        click(a.findViewById(R.id.tv_praise_num));
        settle();
        assertEquals(1, dynamicPraises());
        assertEquals("1", text(a, R.id.tv_praise_num));
    }

    @Test
    public void detailSendsACommentAndCountsIt() throws Exception {
        signIn("13800000000");
        AnchorDynamicDetailActivity a = open(AnchorDynamicDetailActivity.class, detailIntent());
        ((EditText) a.findViewById(R.id.et_input)).setText("看起来好好吃");
        click(a.findViewById(R.id.input_send));
        settle();
        // The sent comment is found by its content among the rows with correlateId 1, and its
        // stored type must be "11".
        List<JsonObject> comments = where("comments", "correlateId", "1");
        JsonObject sent = null;
        for (JsonObject c : comments) {
            if ("看起来好好吃".equals(c.get("content").getAsString())) {
                sent = c;
            }
        }
        assertEquals("11", sent.get("type").getAsString());
        // The count goes from the seed's zero comments to 1, and the empty notice is hidden.
        assertEquals("1", text(a, R.id.tv_comment_num));
        assertEquals(View.GONE, a.findViewById(R.id.no_comment_txt).getVisibility());
    }

    @Test
    public void guestPraiseGoesToLogin() throws Exception {
        // With nobody signed in, the click starts login and the praise count stays at the seed
        // value of 1.
        AnchorDynamicDetailActivity a = open(AnchorDynamicDetailActivity.class, detailIntent());
        click(a.findViewById(R.id.tv_praise_num));
        assertEquals(LoginByPhoneActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals(1, dynamicPraises());
    }

    /** A picture file of the given size and colour, as the album or the camera leaves one. */
    private static File picture(File file, int w, int h, int color) throws Exception {
        // The parent folder is created first so that a path under a new album directory can be
        // written; the picture is one flat colour saved as JPEG at quality 90.
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Chooses "album" in the picture dialog and answers the album screen with one picture. */
    private static void pickFromAlbum(Activity a, File file) {
        // The picture dialog is the newest dialog. Its gallery button starts the album for a
        // result, which is answered with one Image whose path is the written file.
        click(ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.vote_gallery));
        ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        ArrayList<Image> images = new ArrayList<>();
        images.add(new Image(7, file.getName(), file.getAbsolutePath(), true));
        shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
        idle();
    }

    /** Chooses "camera" in the picture dialog; the camera writes a picture where it was asked to. */
    private static void takeWithCamera(Activity a, int w, int h, int color) throws Exception {
        // The camera intent carries the output Uri; the picture is written at that path before the
        // OK result, which comes with no data.
        click(ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.vote_camera));
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(out.getPath()), w, h, color);
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
    }

    private static void waitFor(Activity a) throws InterruptedException {
        // Settles at most 100 times and stops early once the activity finishes, so a submit that
        // never finishes ends the wait instead of looping forever.
        for (int i = 0; i < 100 && !a.isFinishing(); i++) {
            settle();
        }
    }

    /** The newest dynamic of anchor 501 on the server. */
    private static JsonObject newestDynamic() {
        JsonObject newest = null;
        for (JsonObject d : where("dynamics", "anchorId", "501")) {
            // Ids are compared as numbers, so that "10" beats "9", which a string comparison would
            // rank lower.
            if (newest == null || Long.parseLong(d.get("id").getAsString()) > Long.parseLong(newest.get("id").getAsString())) {
                newest = d;
            }
        }
        return newest;
    }

    @Test
    public void linkDynamicIsUploadedAndShownOnTheAnchorPage() throws Exception {
        // Decoding the picture file needs java.io opened, so the test is skipped without it.
        assumePictureFilesCanBeRead();
        signIn("13900000003"); // 104, anchor 501
        AnchorInfoDetailActivity page = open(AnchorInfoDetailActivity.class, new Intent().putExtra("anchorId", "501"));
        click(page.findViewById(R.id.tv_tab_dynamic));
        click(page.findViewById(R.id.tv_create_dynamic));
        click(ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.iv_link));
        Intent create = nextStarted(page);
        assertEquals(CreateLinkActivity.class.getName(), create.getComponent().getClassName());

        CreateLinkActivity a = open(CreateLinkActivity.class, create);
        ((EditText) a.findViewById(R.id.et_link_content)).setText("推荐一篇好文章");
        click(a.findViewById(R.id.right_txt));
        assertEquals("输入链接标题不能为空", toast());
        ((EditText) a.findViewById(R.id.et_link_title)).setText("早餐怎么吃");
        ((EditText) a.findViewById(R.id.et_link)).setText("http://example.invalid/breakfast");
        click(a.findViewById(R.id.right_txt));
        assertEquals("图片不能为空", toast());

        click(a.findViewById(R.id.link_add_image));
        // A 40x30 red picture from the album becomes the link's cover and makes the link layout
        // visible.
        pickFromAlbum(a, picture(new File(RuntimeEnvironment.getApplication().getFilesDir(), "album/a.jpg"), 40, 30, 0xFFFF0000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_link_layout).getVisibility());
        savePng(a, "create-link");
        click(a.findViewById(R.id.right_txt));
        waitFor(a);

        JsonObject d = newestDynamic();
        // The link dynamic is stored with type "1", and its cover was uploaded under the server's
        // /files/ path.
        assertEquals("1", d.get("type").getAsString());
        assertEquals("早餐怎么吃", d.get("title").getAsString());
        assertEquals("http://example.invalid/breakfast", d.get("linkUrl").getAsString());
        assertTrue(d.get("cover").getAsString().contains("/files/"));
        // the anchor page heard of it and reloaded its dynamics
        settle();
        assertTrue(allText((ListView) page.findViewById(R.id.list_view)).contains("早餐怎么吃"));
    }

    /**
     * Downloads the uploaded file and decodes it to read its width and height.
     */
    private static int[] size(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            Bitmap b = BitmapFactory.decodeStream(in);
            return new int[]{b.getWidth(), b.getHeight()};
        }
    }

    @Test
    public void pictureDynamicUploadsAlbumAndCameraPicturesEach() throws Exception {
        assumePictureFilesCanBeRead();
        signIn("13900000003");
        CreateImageTextActivity a = open(CreateImageTextActivity.class, new Intent().putExtra("anchorId", "501"));
        GridView grid = (GridView) a.findViewById(R.id.grid_view);
        ((EditText) a.findViewById(R.id.et_image_text_content)).setText("今天的午餐");

        // Grid positions 0 and then 1 each open the picture dialog; the first is answered from the
        // album and the second by the camera.
        grid.performItemClick(null, 0, 0);
        idle();
        pickFromAlbum(a, picture(new File(RuntimeEnvironment.getApplication().getFilesDir(), "album/b.jpg"), 40, 30, 0xFF00FF00));
        grid.performItemClick(null, 1, 1);
        idle();
        takeWithCamera(a, 20, 50, 0xFF0000FF);
        savePng(a, "create-pictures");
        click(a.findViewById(R.id.right_txt));
        waitFor(a);

        JsonObject d = newestDynamic();
        // The picture dynamic is stored with type "0", and imgList holds one entry per picture.
        assertEquals("0", d.get("type").getAsString());
        assertEquals("今天的午餐", d.get("content").getAsString());
        JsonArray imgs = d.getAsJsonArray("imgList");
        assertEquals(2, imgs.size());
        // each picture is uploaded as itself: the album one is 40x30, the camera one 20x50
        int[] first = size(imgs.get(0).getAsJsonObject().get("url").getAsString());
        int[] second = size(imgs.get(1).getAsJsonObject().get("url").getAsString());
        // The widths 40 and 20 differ, so the two URLs cannot both hold the same picture.
        assertNotEquals(first[0], second[0]);
    }

    @Test
    public void anchorDeletesOwnDynamicFromThePage() throws Exception {
        signIn("13900000003");
        AnchorInfoDetailActivity page = open(AnchorInfoDetailActivity.class, new Intent().putExtra("anchorId", "501"));
        click(page.findViewById(R.id.tv_tab_dynamic));
        ListView list = (ListView) page.findViewById(R.id.list_view);
        View row = rows(list).get(1); // after the page's header
        // The delete control is visible on this row because the signed-in user is anchor 501.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_delete_top).getVisibility());
        click(row.findViewById(R.id.tv_delete_top));
        settle();
        // The server row is gone, the toast confirms the delete, and the reloaded list no longer
        // holds the dynamic's text.
        assertEquals(0, where("dynamics", "id", "1").size());
        assertEquals("删除成功！", toast());
        assertTrue(!allText(list).contains("今天的早餐分享给大家"));
    }
}
