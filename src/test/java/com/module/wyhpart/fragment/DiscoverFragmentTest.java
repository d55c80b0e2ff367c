/*
 * Hosts DiscoverFragment as a tab and checks its two lists, the tiles and the feed, against the
 * test server and against data passed straight to onSuccess. open() sets the fragment and activity
 * fields that feed() and tiles() read, so every test calls it first. Praise and follows are
 * checked in the server's praises and follows tables, which follows() scans.
 */
package com.module.wyhpart.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinonor.library.rx.bean.AttentionBean;
import com.brinonor.library.rx.bean.TestBean;
import com.brinonor.library.rx.bean.discover.DiscoverCommentBean;
import com.google.gson.JsonObject;
import com.module.ModuleTestSupport;
import com.module.wyhpart.R;
import com.module.wyhpart.activity.BlankWYHActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import standin.BackendServer;

/**
 * The discover tab (menu type 6 of the main screen): the category tiles with "全部" past eight, the
 * community feed with its paging, praise and follow (only when signed in), and the pages a tile and
 * a post open.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiscoverFragmentTest extends ModuleTestSupport {

    private DiscoverFragment fragment;
    private AppCompatActivity activity;

    private void open() throws Exception {
        fragment = new DiscoverFragment();
        activity = host(fragment);
        settle();
    }

    private RecyclerView feed() {
        return activity.findViewById(R.id.recycler_view_bottom);
    }

    private RecyclerView tiles() {
        return activity.findViewById(R.id.recycler_view_top);
    }

    @Test
    public void tilesAndFeedFromTheServerOpenTheirPages() throws Exception {
        signIn101();
        open();
        savePng(activity, "tab");

        List<View> tiles = rows(tiles());
        assertEquals(8, tiles.size());
        assertEquals("人气榜", text(tiles.get(0), R.id.tv_tab_title));
        assertEquals("全部", text(tiles.get(7), R.id.tv_tab_title));
        // newest post first, with its replies under it
        View first = rows(feed()).get(1);
        assertEquals("游泳四十分钟打卡", text(first, R.id.tv_content));
        assertTrue(allText(first).contains("游泳真的很燃脂"));

        // Each click starts BlankWYHActivity, and nextStarted takes that intent, so the checks
        // after the loop see only the clicks that follow it.
        for (View tile : tiles) { // every tile opens its page
            click(tile.findViewById(R.id.ll_root));
            assertEquals(BlankWYHActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        }
        click(tiles.get(0).findViewById(R.id.ll_root));
        Intent page = nextStarted(activity);
        // The first tile opens page 1 with its id, 11; the "全部" tile opens page 10.
        assertEquals(1, page.getIntExtra("BUNDLE_KEY_PAGE", 0));
        assertEquals(11, page.getIntExtra("discover_top_content_id", 0));
        click(tiles.get(7).findViewById(R.id.ll_root));
        assertEquals(10, nextStarted(activity).getIntExtra("BUNDLE_KEY_PAGE", 0));

        click(first.findViewById(R.id.tv_content));
        page = nextStarted(activity);
        // The post opens page 6 and carries its own bean, post 810.
        assertEquals(6, page.getIntExtra("BUNDLE_KEY_PAGE", 0));
        assertEquals(810, ((DiscoverCommentBean) page.getSerializableExtra("discovercommentbean")).getId());
    }

    @Test
    public void praiseAndFollowAreKeptByTheServer() throws Exception {
        signIn101();
        open();
        View post = row(feed(), "游泳四十分钟打卡");
        assertEquals("关注", text(post, R.id.tv_attention));

        click(post.findViewById(R.id.ll_dianzan));
        settle();
        // The praise is one row in the praises table keyed by the post id; the second tap below
        // removes it again.
        assertEquals(1, BackendServer.where(server.table("praises"), "correlateId", "810").size());
        assertEquals("1", text(row(feed(), "游泳四十分钟打卡"), R.id.tv_dianzan_num));

        click(row(feed(), "游泳四十分钟打卡").findViewById(R.id.tv_attention));
        settle();
        assertTrue(follows("101", "103"));
        assertEquals("已关注", text(row(feed(), "游泳四十分钟打卡"), R.id.tv_attention));
        AttentionBean told = (AttentionBean) posted.get(posted.size() - 1).getData();
        // Following posts event 360 with the followed id, 103, the same anchor that follows("101",
        // "103") finds.
        assertEquals(360, posted.get(posted.size() - 1).getEventCode());
        assertEquals("103", told.getAttentionId());

        // a second tap takes the praise back
        click(row(feed(), "游泳四十分钟打卡").findViewById(R.id.ll_dianzan));
        settle();
        assertEquals(0, BackendServer.where(server.table("praises"), "correlateId", "810").size());
        assertEquals("0", text(row(feed(), "游泳四十分钟打卡"), R.id.tv_dianzan_num));
    }

    @Test
    public void signedOutPraiseAndFollowGoToLogin() throws Exception {
        // Counted before anything happens, so the final check shows that the signed-out taps added
        // no follow.
        int follows = server.table("follows").size();
        open();
        View post = row(feed(), "游泳四十分钟打卡");
        click(post.findViewById(R.id.ll_dianzan));
        assertRouted(activity, "login_by_phone", "LoginByPhoneActivity");
        // Cleared so the second route check starts from an empty log.
        org.robolectric.shadows.ShadowLog.clear();
        click(post.findViewById(R.id.tv_attention));
        assertRouted(activity, "login_by_phone", "LoginByPhoneActivity");
        settle();
        assertEquals(0, BackendServer.where(server.table("praises"), "correlateId", "810").size());
        assertEquals(follows, server.table("follows").size());
    }

    @Test
    public void moreThanEightTilesKeepSevenAndAddAll() throws Exception {
        open();
        // Tile lists go straight to onSuccess with code 100, bypassing the server; with 8 tiles,
        // all of them show as given.
        fragment.onSuccess(100, tiles(8));
        assertEquals(8, rows(tiles()).size());
        assertEquals("tile8", text(rows(tiles()).get(7), R.id.tv_tab_title));

        // With 9 tiles, only tile1 to tile7 are kept, and "全部" takes the eighth place.
        fragment.onSuccess(100, tiles(9));
        List<View> shown = rows(tiles());
        assertEquals(8, shown.size());
        assertEquals("tile7", text(shown.get(6), R.id.tv_tab_title));
        assertEquals("全部", text(shown.get(7), R.id.tv_tab_title));
    }

    @Test
    public void theFeedPagesByTheLastPostsId() throws Exception {
        signIn101();
        open();
        // The first page holds 10 posts. Scrolling to the end loads the next page, bringing the
        // total to 12 with id 5 last.
        assertEquals(10, fragment.discoverBottomAdapter.getDatas().size());
        feed().scrollBy(0, 100000);
        settle();
        List<DiscoverCommentBean> all = fragment.discoverBottomAdapter.getDatas();
        assertEquals(12, all.size());
        assertEquals(5, all.get(11).getId());
    }

    @Test
    public void eachPostShowsItsOwnReplies() throws Exception {
        signIn101();
        open();
        View swim = row(feed(), "游泳四十分钟打卡");
        View scale = row(feed(), "称体重前先喝口水不算作弊吧");
        assertTrue(allText(swim).contains("游泳真的很燃脂"));
        assertTrue(allText(scale).contains("喝水当然不算"));
        // Replies must not leak from one post to another.
        assertTrue(!allText(swim).contains("喝水当然不算"));
    }

    private static boolean follows(String userId, String anchorId) {
        // True only when one of this user's rows names this anchor.
        for (JsonObject f : BackendServer.where(server.table("follows"), "userId", userId)) {
            if (anchorId.equals(BackendServer.str(f, "anchorId"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds tiles tile1 to tileN with ids 1 to N; the other constructor values are the same for
     * every tile.
     */
    private static List<TestBean> tiles(int n) {
        List<TestBean> list = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            list.add(new TestBean(i, "tile" + i, "", 20));
        }
        return list;
    }
}
