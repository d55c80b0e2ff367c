package com.module.wyhpart.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.module.ModuleTestSupport;
import com.module.wyhpart.R;
import com.module.wyhpart.activity.BlankWYHActivity;
import com.module.wyhpart.base.SimpleBackWYHPage;
import com.module.wyhpart.base.UIWYHHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

/**
 * Publishing a post from the main screen's publish button: words and a picture from the album, the
 * picture uploaded first, then the post, which the discover tab is told to reload.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishDynamicsFragmentTest extends ModuleTestSupport {

    /**
     * Builds a throwaway AppCompatActivity only so UIWYHHelper.jumpBlankAcitivty has a context to
     * start the PUBLISH page from. BlankWYHActivity is then built from the intent nextStarted
     * returns for that activity, so the page opens as the jump requested.
     */
    private static BlankWYHActivity openPublish() throws Exception {
        Activity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UIWYHHelper.jumpBlankAcitivty(main, SimpleBackWYHPage.PUBLISH);
        BlankWYHActivity a = Robolectric.buildActivity(BlankWYHActivity.class, nextStarted(main)).setup().get();
        // Runs the main-looper work that setup queued, so the page's views are in place before the
        // caller reads them.
        idle();
        return a;
    }

    @Test
    public void wordsAndAPictureBecomeAPost() throws Exception {
        signIn101();
        BlankWYHActivity a = openPublish();
        assertEquals("发布动态", text(a.getWindow().getDecorView(), R.id.title));
        ((EditText) a.findViewById(R.id.et_content)).setText("今天第一次打卡");

        click(a.findViewById(R.id.iv_add_image));
        Intent pick = nextStarted(a);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/1");
        // The shadow content resolver hands out these bytes for the Uri, so the screen can read
        // the picked image even though no media store exists.
        shadowOf(a.getContentResolver()).registerInputStream(picture,
                BackendServer.class.getResourceAsStream("files/picture.png"));
        // Delivers the answer an album would give to the ACTION_GET_CONTENT request: RESULT_OK
        // with the picture's Uri as data.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        idle();
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.ll_images)).getChildCount()); // the picture and the add button
        savePng(a, "publish");

        // Counts the rows first, so the new post is expected at index before, which holds as long
        // as the server appends rows.
        int before = server.table("comments").size();
        click(a.findViewById(R.id.textview2));
        // Gives the main looper half a second, so the upload answer and then the post answer can
        // both arrive.
        settle();
        assertEquals(before + 1, server.table("comments").size());
        JsonObject post = server.table("comments").get(before).getAsJsonObject();
        assertEquals("今天第一次打卡", BackendServer.str(post, "content"));
        assertEquals("16", BackendServer.str(post, "type"));
        assertEquals("101", BackendServer.str(post, "discussantId"));
        assertTrue(BackendServer.str(post, "imgList"), BackendServer.str(post, "imgList").startsWith(server.url() + "/files/"));
        assertTrue(postedCodes().contains(230));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void nothingToPublishSendsNothing() throws Exception {
        signIn101();
        BlankWYHActivity a = openPublish();
        int before = server.table("comments").size();
        ((EditText) a.findViewById(R.id.et_content)).setText("  ");
        click(a.findViewById(R.id.textview2));
        settle();
        assertEquals(before, server.table("comments").size());
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());
    }
}
