/*
 * Drives FansListActivity, whose "title" extra picks the list: "粉丝" for the user's fans and "关注"
 * for those the user follows. Each test opens the screen, settles, acts on a row's attention
 * button, and then checks the server's follows table through follows(). position() maps an
 * anchorId to an index in the adapter's data, and that index is used to pick the matching laid-out
 * row. The last posted EventCenter and the event codes show what the screen told the rest of the
 * app.
 */
package com.module.ljpart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinonor.library.rx.bean.AttentionBean;
import com.brinonor.library.rx.bean.FansBean;
import com.module.ljpart.adapter.FansListAdapter;
import com.google.gson.JsonObject;
import com.module.ModuleTestSupport;
import com.module.ljpart.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import standin.BackendServer;

/**
 * The fans and follows lists, opened from the profile screen with the title "粉丝" or "关注":
 * following a fan back, and leaving someone one follows.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FansListActivityTest extends ModuleTestSupport {

    /**
     * settle() runs after setup so that the list has loaded from the server before the test reads
     * its rows.
     */
    private FansListActivity open(String title) throws Exception {
        Intent intent = new Intent(app, FansListActivity.class).putExtra("title", title);
        FansListActivity a = Robolectric.buildActivity(FansListActivity.class, intent).setup().get();
        settle();
        return a;
    }

    /** The row of the followed anchor (the list's FansBean with that anchorId). */
    private static int position(RecyclerView list, String anchorId) {
        // Every item is cast to FansBean, and the index found is used directly into rows(), so it
        // picks the right view only while the list shows no header row.
        List<?> data = ((FansListAdapter) list.getAdapter()).getDatas();
        for (int i = 0; i < data.size(); i++) {
            if (anchorId.equals(((FansBean) data.get(i)).getAnchorId())) {
                return i;
            }
        }
        // An anchor missing from the list fails the test here instead of returning an index.
        throw new AssertionError("not followed: " + anchorId);
    }

    /**
     * Reads the server's follows table rather than the screen, and is true if any of the user's
     * rows names that anchor.
     */
    private static boolean follows(String userId, String anchorId) {
        for (JsonObject f : BackendServer.where(server.table("follows"), "userId", userId)) {
            if (anchorId.equals(BackendServer.str(f, "anchorId"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aFanIsFollowedBack() throws Exception {
        signIn101();
        FansListActivity a = open("粉丝");
        savePng(a, "fans");
        List<View> shown = rows(a.<RecyclerView>findViewById(R.id.recycleview));
        // User 101 has a single fan, user 103.
        assertEquals(1, shown.size());
        assertEquals("营养师林医生", text(shown.get(0), R.id.tv_nikeName));
        assertEquals("关注", text(shown.get(0), R.id.tv_attention));

        // Tapping 关注 on a fan follows back; once settled, the server holds 101→103 and the same
        // row reads 互相关注.
        click(shown.get(0).findViewById(R.id.tv_attention));
        settle();
        assertTrue(follows("101", "103"));
        assertEquals("互相关注", text(rows(a.<RecyclerView>findViewById(R.id.recycleview)).get(0), R.id.tv_attention));
        // This takes the latest posted event, so it depends on the follow being the last event the
        // screen posted.
        AttentionBean told = (AttentionBean) posted.get(posted.size() - 1).getData();
        assertEquals("103", told.getAttentionId());
        // A second activity is opened on the follows list, where 103 now appears under her
        // nickname.
        RecyclerView follows = open("关注").findViewById(R.id.recycleview);  // 103 is no anchor: her nickname
        assertEquals("营养师林医生", text(rows(follows).get(position(follows, "103")), R.id.tv_nikeName));
    }

    @Test
    public void leavingSomeoneReloadsTheFollows() throws Exception {
        signIn101();
        FansListActivity a = open("关注");
        RecyclerView list = a.findViewById(R.id.recycleview);
        List<View> shown = rows(list);
        // The expected row count comes from the server, so the test keeps working if the number of
        // follows in the data changes.
        int following = BackendServer.where(server.table("follows"), "userId", "101").size();
        assertEquals(following, shown.size());
        View anchor = shown.get(position(list, "201"));
        assertEquals("健身主播阿杰", text(anchor, R.id.tv_nikeName));  // the anchor's name, not the fan club's
        assertEquals("已关注", text(anchor, R.id.tv_attention));

        click(anchor.findViewById(R.id.tv_attention));
        settle();
        assertTrue(!follows("101", "201"));
        // Leaving reloads the list, which then has exactly one row fewer, and event code 360 has
        // been posted.
        assertEquals(following - 1, rows(list).size());
        assertTrue(postedCodes().contains(360));
    }
}
