/*
 * Drives UserInfoDataActivity under Robolectric against the BackendServer tables. Each test opens
 * the page through the router URL, so the activity gets the user id the way a link would pass it.
 * Each test then reads the views the activity exposes as fields. After a follow tap, follows reads
 * the follows table back, so the test proves the change reached the server and not only the
 * labels. Before each tap the test resets Utils.lastClickTime, the static timestamp the app's
 * click guard reads.
 */
package com.calvetia.reducefat.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brinonor.library.utils.Constants;
import com.brinonor.library.utils.Utils;
import com.calvetia.reducefat.R;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.JsonObject;
import com.module.ljpart.activity.EditProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import standin.BackendServer;

/**
 * The user page (router user_info_detail): another user's profile and posts with follow and
 * praise, and one's own page with the edit and count links.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoDataActivityTest extends MineTestSupport {

    /** Opens the page the way a post's author link does: through the router URL. */
    private UserInfoDataActivity userPage(String userId) throws Exception {
        // A bare Activity is only the context the router starts from; the intent it fires is taken
        // back with nextStarted and used to build the page.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Routers.open returns false when no route matches, so this fails at once if the
        // user_info_detail route or the Constants.userId parameter name stops matching.
        assertTrue(Routers.open(from, "wyhpart://user_info_detail?" + Constants.userId + "=" + userId));
        Intent intent = nextStarted(from);
        UserInfoDataActivity page = open(UserInfoDataActivity.class, intent);
        settle();
        return page;
    }

    /**
     * Scans only the rows of userId in the follows table and returns true at the first whose
     * anchorId equals target; a user with no rows gives false.
     */
    private static boolean follows(String userId, String target) {
        for (JsonObject f : BackendServer.where(server.table("follows"), "userId", userId)) {
            if (target.equals(BackendServer.str(f, "anchorId"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anotherUsersPageShowsProfileAndPostsAndFollows() throws Exception {
        signIn("13800000000");
        UserInfoDataActivity page = userPage("103");
        savePng(page, "user-page");

        assertEquals("营养师林医生", page.tv_user_name.getText().toString());
        assertEquals("0", page.tv_fans_num.getText().toString());
        assertEquals("关注", page.tv_attention.getText().toString());
        assertEquals(View.GONE, page.tv_change_user_info.getVisibility());
        rows(page.recycler_view);
        assertTrue(allText(page.recycler_view).contains("晚餐：鸡胸肉沙拉"));

        // a tap of an earlier test less than a second ago would count as a double tap
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", 0L);
        // The first tap follows: the assertions expect a follows row from the signed-in account
        // 101 to 103, the label to change, the fan count to go from 0 to 1, and event 340 to be
        // the last one posted.
        click(page.tv_attention);
        settle();
        assertTrue(follows("101", "103"));
        assertEquals("已关注", page.tv_attention.getText().toString());
        assertEquals("1", page.tv_fans_num.getText().toString());
        assertEquals(340, posted.get(posted.size() - 1).getEventCode());

        // The same button toggles back, so a second tap unfollows; the timer is reset again or the
        // guard would treat this as a double tap of the first.
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", 0L);
        click(page.tv_attention);
        settle();
        assertTrue(!follows("101", "103"));
        assertEquals("0", page.tv_fans_num.getText().toString());
    }

    @Test
    public void ownPageOffersEditInsteadOfFollow() throws Exception {
        signIn("13800000000");
        UserInfoDataActivity page = userPage("101");
        assertEquals(View.VISIBLE, page.tv_change_user_info.getVisibility());
        // On one's own page the follow button is INVISIBLE rather than GONE, so it keeps its place
        // in the layout while the edit link shows.
        assertEquals(View.INVISIBLE, page.tv_attention.getVisibility());
        rows(page.recycler_view);
        assertTrue(allText(page.recycler_view).contains("今天跑了五公里，打卡！"));

        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", 0L);
        click(page.tv_change_user_info);
        assertEquals(EditProfileActivity.class.getName(), startedClass(page));
    }

    @Test
    public void praiseIsKeptByTheServer() throws Exception {
        signIn("13800000000");
        UserInfoDataActivity page = userPage("103");
        View post = null;
        // The loop keeps the last row that both holds the post text and has a praise button, so a
        // row with the same text but no ll_dianzan is skipped; if none matches, post stays null
        // and the click below throws.
        for (View row : rows(page.recycler_view)) {
            if (allText(row).contains("晚餐：鸡胸肉沙拉") && row.findViewById(R.id.ll_dianzan) != null) {
                post = row;
            }
        }
        click(post.findViewById(R.id.ll_dianzan));
        settle();
        // Exactly one praises row whose correlateId is 7 proves the tap was stored once, and event
        // 320 must be the last one posted.
        assertEquals(1, BackendServer.where(server.table("praises"), "correlateId", "7").size());
        assertEquals(320, posted.get(posted.size() - 1).getEventCode());
    }
}
