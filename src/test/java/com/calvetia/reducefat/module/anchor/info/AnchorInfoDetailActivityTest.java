/*
 * Opens the anchor page for anchors 501 and 201 on the server's seed data and checks what a guest,
 * a listener and the anchor themselves see. Follows, comments and red-packet grabs are checked
 * both on screen and in the follows, comments and redPackets tables. The red packet view's tag is
 * "1" on the anchor's own page and "0" for a listener while a packet runs. The last test follows
 * the points row into the fans ranking and reads each tab page's list after laying it out.
 */
package com.calvetia.reducefat.module.anchor.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.anchor.AnchorTestSupport;
import com.calvetia.reducefat.module.anchor.info.dynamic.AnchorDynamicDetailActivity;
import com.calvetia.reducefat.module.anchor.redpager.SendRedpaperActivity;
import com.calvetia.reducefat.module.single.AlbumActivity;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The anchor page: its header, the live/comment tab (only for zone type "1"), dynamics and
 * products from the server; following, commenting and the red packet button's rules.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnchorInfoDetailActivityTest extends AnchorTestSupport {

    /**
     * Each call builds a new page, which loads its data from the server again.
     */
    private AnchorInfoDetailActivity anchorPage(String anchorId) throws InterruptedException {
        return open(AnchorInfoDetailActivity.class,
                new Intent().putExtra("anchorId", anchorId));
    }

    /** The page's list, laid out tall enough for every row (the programme's vote block comes first). */
    private static ListView list(AnchorInfoDetailActivity a) {
        ListView list = (ListView) a.findViewById(R.id.list_view);
        rows(list);
        return list;
    }

    @Test
    public void showsTheAnchorWithCommentsDynamicsAndProducts() throws Exception {
        AnchorInfoDetailActivity a = anchorPage("501");
        savePng(a, "page-comments");
        assertEquals("晓雨", text(a, R.id.tv_anchor_name));
        // Anchor 501 has no followers in the seed data, so the fan count reads 0.
        assertEquals("雨滴  0", text(a, R.id.tv_fans_num));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_tab_live).getVisibility());
        // zone 501 has rewards on: both comment sub-tabs; 2 comments with 2 replies
        assertEquals("互动评论 (4)", text(a, R.id.comment_count_txt));
        String page = allText(list(a));
        assertTrue(page, page.contains("早餐吃燕麦真的顶饱"));
        assertTrue(page, page.contains("早安城市"));
        assertTrue(page, page.contains("积分：500"));

        click(a.findViewById(R.id.tv_tab_dynamic));
        assertTrue(allText(list(a)).contains("今天的早餐分享给大家"));
        savePng(a, "page-dynamics");
        // Position 1 is the first dynamic, because position 0 is the page's header.
        tapRow(list(a), 1);
        Intent detail = nextStarted(a);
        assertEquals(AnchorDynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("dynamicId"));

        click(a.findViewById(R.id.tv_tab_product));
        assertTrue(allText(list(a)).contains("早安城市"));
        tapRow(list(a), 1);
        Intent album = nextStarted(a);
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // Product 301 is anchor 501's column, and tapping it opens the album screen with that id.
        assertEquals("301", album.getStringExtra("zjId"));
    }

    @Test
    public void zoneWithoutLiveOpensOnDynamicsAndSaysTheyAreEmpty() throws Exception {
        AnchorInfoDetailActivity a = anchorPage("201");
        assertEquals(View.GONE, a.findViewById(R.id.tv_tab_live).getVisibility());
        // Zone 201 is not type "1", so the live tab is hidden and the page starts on the dynamics
        // tab, which has no dynamics.
        assertEquals(a.getString(R.string.dynamic_empty_view), text(a, R.id.tv_empty));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_empty).getVisibility());
        // the create button is the anchor's own
        assertEquals(View.GONE, a.findViewById(R.id.tv_create_dynamic).getVisibility());
    }

    @Test
    public void followTogglesOnTheServerAndInTheFanCount() throws Exception {
        signIn("13900000002"); // 103
        AnchorInfoDetailActivity a = anchorPage("501");
        // The follow count in the signed-in user's cached profile must rise by one along with the
        // server row.
        int followNum = com.brinonor.library.utils.Constants.userBean.getCon().getUserExtendInfo().getFollowNum();

        click(a.findViewById(R.id.follow_img));
        settle();
        // The first click creates one follow row and raises the fan count from 0 to 1; the second
        // click deletes the row and sets the count back to 0.
        assertEquals(1, where("follows", "anchorId", "501").size());
        assertEquals("雨滴  1", text(a, R.id.tv_fans_num));
        assertEquals(followNum + 1, com.brinonor.library.utils.Constants.userBean.getCon().getUserExtendInfo().getFollowNum());

        click(a.findViewById(R.id.follow_img));
        settle();
        assertEquals(0, where("follows", "anchorId", "501").size());
        assertEquals("雨滴  0", text(a, R.id.tv_fans_num));
    }

    @Test
    public void guestIsSentToLoginInsteadOfFollowing() throws Exception {
        // Without a sign-in, the click starts login and writes no follow row.
        AnchorInfoDetailActivity a = anchorPage("501");
        click(a.findViewById(R.id.follow_img));
        settle();
        assertEquals(LoginByPhoneActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals(0, where("follows", "anchorId", "501").size());
    }

    @Test
    public void commentIsSentAndListed() throws Exception {
        signIn("13900000002");
        AnchorInfoDetailActivity a = anchorPage("501");
        android.widget.EditText input = (android.widget.EditText) a.findViewById(R.id.et_input);

        // A comment of only spaces is refused with a toast.
        input.setText("   ");
        click(a.findViewById(R.id.input_send));
        settle();
        assertEquals("评论不能为空", toast());

        input.setText("早上好，晓雨");
        click(a.findViewById(R.id.input_send));
        settle();
        JsonObject sent = null;
        // A comment on the anchor page is stored with correlateId 3101 and type "8", with 103 as
        // the discussant; the header count goes from 4 to 5.
        for (JsonObject c : where("comments", "correlateId", "3101")) {
            if ("早上好，晓雨".equals(c.get("content").getAsString())) {
                sent = c;
            }
        }
        assertEquals("8", sent.get("type").getAsString());
        assertEquals("103", sent.get("discussantId").getAsString());
        assertTrue(allText(list(a)).contains("早上好，晓雨"));
        assertEquals("互动评论 (5)", text(a, R.id.comment_count_txt));
    }

    @Test
    public void anchorWithPointsOpensTheSendScreen() throws Exception {
        signIn("13900000003"); // 104, anchor 501
        AnchorInfoDetailActivity a = anchorPage("501");
        View packet = a.findViewById(R.id.iv_redpaper);
        assertEquals(View.VISIBLE, packet.getVisibility());
        // Tag "1" is what the button carries on the anchor's own page.
        assertEquals("1", packet.getTag());
        // the anchor's own page: change background instead of follow, and the create button
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_change).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.follow_img).getVisibility());

        click(packet);
        Intent send = nextStarted(a);
        assertEquals(SendRedpaperActivity.class.getName(), send.getComponent().getClassName());
        // The anchor's 500 points and the name of the currency are passed to the send screen.
        assertEquals("500", send.getStringExtra("moneyCount"));
        assertEquals("积分", send.getStringExtra("moneyName"));

        click(a.findViewById(R.id.tv_tab_dynamic));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_create_dynamic).getVisibility());
        savePng(a, "page-own");
    }

    @Test
    public void anchorWithoutPointsCannotSendARedPacket() throws Exception {
        signIn("13900000001"); // 102, anchor 201 with 0 points
        AnchorInfoDetailActivity a = anchorPage("201");
        View packet = a.findViewById(R.id.iv_redpaper);
        assertEquals("1", packet.getTag());
        // With 0 points, the click only shows a toast and starts no screen.
        click(packet);
        assertEquals("没有积分了，暂时无法发红包", toast());
        assertNull(nextStarted(a));
    }

    @Test
    public void listenerSeesTheRedPacketOnlyWhileOneRunsAndGrabsIt() throws Exception {
        signIn("13900000002");
        AnchorInfoDetailActivity a = anchorPage("501");
        // With no running packet for 501, the button is invisible to a listener.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.iv_redpaper).getVisibility());

        // The packet is open (status 0, not deleted, no grabs yet) and worth 30 points in 3
        // shares; the page is then opened again so that it loads the packet.
        JsonObject p = new JsonObject();
        p.addProperty("redgiftbagId", "900");
        p.addProperty("anchorId", "501");
        p.addProperty("redgiftbagName", "早安红包");
        p.addProperty("integral", 30);
        p.addProperty("sendNum", 3);
        p.addProperty("status", 0);
        p.addProperty("deleted", false);
        p.add("grabs", new JsonArray());
        server.table("redPackets").add(p);

        a = anchorPage("501");
        View packet = a.findViewById(R.id.iv_redpaper);
        assertEquals(View.VISIBLE, packet.getVisibility());
        assertEquals("0", packet.getTag());
        click(packet);
        settle();
        // The server records the grab on the same JsonObject held in its table, so p itself shows
        // 103's grab.
        JsonArray grabs = p.getAsJsonArray("grabs");
        assertEquals(1, grabs.size());
        assertEquals("103", grabs.get(0).getAsJsonObject().get("userId").getAsString());
        assertEquals("0", packet.getTag());
    }

    /** The list of the ranking page at the tab position, laid out. */
    private static String rankPage(com.calvetia.reducefat.module.live.rank.FansRankingActivity r, int position) {
        // Takes the fragment at the tab position from the pager's adapter, lays out its ranking
        // list and returns all the text the list shows.
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) r.findViewById(R.id.view_pager);
        View page = ((TabsPagerAdapter) pager.getAdapter()).getItem(position).getView();
        rows((ListView) page.findViewById(R.id.rank_list_view));
        return allText(page.findViewById(R.id.rank_list_view));
    }

    @Test
    public void pointsRowOpensTheFansRankingByPeriodAndType() throws Exception {
        AnchorInfoDetailActivity a = anchorPage("501");
        click(a.findViewById(R.id.ll_reward_jf));
        Intent ranking = nextStarted(a);
        assertEquals("501", ranking.getStringExtra("anchorId"));
        assertEquals("JF", ranking.getStringExtra("rankingType"));

        com.calvetia.reducefat.module.live.rank.FansRankingActivity r =
                open(com.calvetia.reducefat.module.live.rank.FansRankingActivity.class, ranking);
        android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) r.findViewById(R.id.tab_layout);
        // There are four period tabs, and the last one (index 3) is the whole-time total.
        assertEquals(4, tabs.getTabCount());
        assertEquals("总", tabs.getTabAt(3).getText().toString());
        // the gifts to 501 were given in 2024: only the whole-time page lists their givers
        assertTrue(rankPage(r, 3).contains("林医生"));
        assertTrue(!rankPage(r, 0).contains("林医生"));

        // another money type builds new pages: no cash was given
        click(r.findViewById(R.id.lly_rank));
        // The currency choice opens as a popup window; tapping its first entry rebuilds the pages,
        // and the total page then no longer lists the giver.
        ListView names = (ListView) org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
        tapRow(names, 0);
        settle();
        assertTrue(!rankPage(r, 3).contains("林医生"));
    }
}
