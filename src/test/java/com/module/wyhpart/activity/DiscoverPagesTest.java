/*
 * Opens each discover page in BlankWYHActivity through the same helper or click that the app uses.
 * It captures the started intent, builds the activity from it, and checks the page against the
 * test server's tables and the events the app posts. Comments are appended to the shared comments
 * table, so counts are taken just before each send. The helpers event() and last() read the newest
 * posted event with a given code and the newest row of a table.
 */
package com.module.wyhpart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brinonor.library.helper.HorizontalList;
import com.brinonor.library.rx.bean.DiscoverContentBean;
import com.brinonor.library.rx.bean.PraiseBean;
import com.google.gson.JsonObject;
import com.module.ModuleTestSupport;
import com.module.wyhpart.R;
import com.module.wyhpart.base.SimpleBackWYHPage;
import com.module.wyhpart.base.UIWYHHelper;
import com.module.wyhpart.fragment.DiscoverFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import standin.BackendServer;

/**
 * The discover pages in BlankWYHActivity, each opened the way the app opens it: a post's detail
 * (its replies, a comment and a reply, praise), the popularity ranking, a tile's articles, the hot
 * topics, the hot city and the page of all tiles.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiscoverPagesTest extends ModuleTestSupport {

    /** Opens the page the way UIWYHHelper does, from a screen of the app. */
    private static BlankWYHActivity open(SimpleBackWYHPage page, Bundle extras) throws Exception {
        // A plain host activity serves only as the context the helper starts from. nextStarted
        // then takes the intent it started, so the page receives its extras exactly as the helper
        // packed them.
        Activity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Null extras select the two-argument helper; openTile always passes a bundle, so it takes
        // the other branch.
        if (extras == null) {
            UIWYHHelper.jumpBlankAcitivty(from, page);
        } else {
            UIWYHHelper.jumpBlankAcitivty(from, page, extras);
        }
        BlankWYHActivity a = Robolectric.buildActivity(BlankWYHActivity.class, nextStarted(from)).setup().get();
        settle();
        return a;
    }

    /** The page a discover tile opens (the tab's tile with that name). */
    private static BlankWYHActivity openTile(int id, String name, SimpleBackWYHPage page) throws Exception {
        // These keys carry the tile's id and name; for example, id 11 with the name that the
        // popularity page then shows as its title.
        Bundle b = new Bundle();
        b.putInt("discover_top_content_id", id);
        b.putString("discover_top_content_name", name);
        return open(page, b);
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycler_view);
    }

    @Test
    public void aPostsDetailTakesCommentsRepliesAndPraise() throws Exception {
        signIn101();
        DiscoverFragment tab = new DiscoverFragment();
        AppCompatActivity main = host(tab);
        settle();
        // The detail is opened by clicking the post's text in the discover tab rather than through
        // open(), so the intent carries the post that the feed built.
        click(row(main.findViewById(R.id.recycler_view_bottom), "游泳四十分钟打卡").findViewById(R.id.tv_content));
        BlankWYHActivity a = Robolectric.buildActivity(BlankWYHActivity.class, nextStarted(main)).setup().get();
        settle();
        RecyclerView replies = a.findViewById(R.id.recycler_view_bottom);
        assertEquals("营养师林医生", text(a.getWindow().getDecorView(), R.id.title));
        assertEquals(5, rows(replies).size()); // the post and its 4 replies
        // the views the server counted, this one included
        assertEquals(BackendServer.str(BackendServer.first(server.table("comments"), "id", "810"), "clickCount"),
                text(a.getWindow().getDecorView(), R.id.tv_looked_num));
        savePng(a, "detail");

        // Counted before sending, so the check after it needs exactly one new row.
        int before = server.table("comments").size();
        click(a.findViewById(R.id.tv_add_content));
        EditText edit = a.findViewById(R.id.send_edit);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_send_edit).getVisibility());
        edit.setText("一起加油");
        // The send goes through the editor action, as the keyboard's send key would, not through a
        // button click.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle();
        JsonObject comment = last("comments");
        assertEquals(before + 1, server.table("comments").size());
        assertEquals("一起加油", BackendServer.str(comment, "content"));
        // A top-level comment is stored against post 810 for the signed-in user 101, and the reply
        // list grows from 5 rows to 6.
        assertEquals("810", BackendServer.str(comment, "replyCommentId"));
        assertEquals("101", BackendServer.str(comment, "discussantId"));
        assertEquals(6, rows(a.<RecyclerView>findViewById(R.id.recycler_view_bottom)).size());
        // The newest event with code 260 carries the sent comment back as a DiscoverContentBean.
        DiscoverContentBean told = (DiscoverContentBean) event(260).getData();
        assertEquals("一起加油", told.getContent());

        // a reply to one of the replies names whom it answers
        click(row(a.findViewById(R.id.recycler_view_bottom), "注意换气节奏").findViewById(R.id.tv_comment_content));
        // Clicking a reply switches the same edit box to answer that reply's author, which shows
        // in the hint. The stored row then names user 201 and comment 852.
        assertEquals("回复 健身主播阿杰", edit.getHint().toString());
        edit.setText("好的");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle();
        comment = last("comments");
        assertEquals("201", BackendServer.str(comment, "replyUserId"));
        assertEquals("852", BackendServer.str(comment, "beReplyCommentId"));

        // Praise toggles: the first click raises the count to 1 and posts event 320 with post id
        // 810, and the second click brings the count back to 0.
        click(a.findViewById(R.id.ll_dianzan));
        settle();
        assertEquals("1", text(a.getWindow().getDecorView(), R.id.tv_dianzan_num));
        assertEquals(810, ((PraiseBean) event(320).getData()).getId());
        click(a.findViewById(R.id.ll_dianzan)); // and back
        settle();
        assertEquals("0", text(a.getWindow().getDecorView(), R.id.tv_dianzan_num));
    }

    @Test
    public void aCommentNeedsWordsAndASignedInUser() throws Exception {
        signIn101();
        DiscoverFragment tab = new DiscoverFragment();
        AppCompatActivity main = host(tab);
        settle();
        click(row(main.findViewById(R.id.recycler_view_bottom), "游泳四十分钟打卡").findViewById(R.id.tv_content));
        Intent detail = nextStarted(main);
        BlankWYHActivity a = Robolectric.buildActivity(BlankWYHActivity.class, detail).setup().get();
        settle();
        int before = server.table("comments").size();
        click(a.findViewById(R.id.tv_add_content));
        ((EditText) a.findViewById(R.id.send_edit)).setText("   ");
        ((EditText) a.findViewById(R.id.send_edit)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle();
        // Text made only of spaces sends nothing: the row count is unchanged and a toast appears
        // instead.
        assertEquals(before, server.table("comments").size());
        assertEquals("内容不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // After signOut(), a fresh activity is built from the same intent. Tapping add now leaves
        // the edit bar hidden and routes to phone login.
        signOut();
        a = Robolectric.buildActivity(BlankWYHActivity.class, detail).setup().get();
        settle();
        click(a.findViewById(R.id.tv_add_content));
        assertEquals(View.GONE, a.findViewById(R.id.ll_send_edit).getVisibility());
        assertRouted(a, "login_by_phone", "LoginByPhoneActivity");
    }

    @Test
    public void popularityShowsThePodiumAndTheRest() throws Exception {
        BlankWYHActivity a = openTile(11, "人气榜", SimpleBackWYHPage.POPULARITY);
        savePng(a, "popularity");
        View page = a.getWindow().getDecorView();
        assertEquals("人气榜", text(page, R.id.title));
        assertEquals("健身主播阿杰", text(page, R.id.tv_user_name_1)); // the most followed anchor
        assertEquals("1", text(page, R.id.tv_user_num_1));
        List<View> shown = rows(list(a));
        assertEquals(3, shown.size()); // the podium, then ranks 4 and 5
        click(a.findViewById(R.id.ll_1));
        String r = routed(a);
        // Either form of the route is accepted, as long as it names user 201, the user in first
        // place.
        assertTrue(r, (r.contains("user_info_detail") || r.contains("UserInfoDataActivity")) && r.contains("201"));
    }

    @Test
    public void articlesOfATileOpenTheirPages() throws Exception {
        BlankWYHActivity a = openTile(12, "减脂资讯", SimpleBackWYHPage.DISCOVERINSIDETYPE2);
        savePng(a, "articles");
        List<View> shown = rows(list(a));
        assertEquals(3, shown.size());
        assertEquals("睡眠与体重的关系", text(shown.get(0), R.id.tv_title));
        assertEquals("150", text(shown.get(0), R.id.tv_brower));
        click(shown.get(0).findViewById(R.id.ll_root));
        // The first article routes to its absolute link unchanged.
        assertRouted(a, "htmlurl=http://example.org/sleep.html");
        // The log is cleared between the two clicks, so the second check starts from an empty log.
        org.robolectric.shadows.ShadowLog.clear();
        click(shown.get(1).findViewById(R.id.ll_root)); // a link of the server's own
        // The expected route is server.url() followed by the detail path of article 902.
        assertRouted(a, "htmlurl=" + server.url() + "/srv/radio/news_detail/902");
    }

    @Test
    public void hotTopicsListTheFirstSection() throws Exception {
        BlankWYHActivity a = openTile(15, "热议话题", SimpleBackWYHPage.HOTTALK);
        savePng(a, "hottalk");
        List<View> shown = rows(list(a));
        assertEquals(2, shown.size());
        assertEquals("#早起空腹运动好不好#", text(shown.get(0), R.id.tv_title));
        assertEquals("73参与", text(shown.get(0), R.id.tv_num));
        click(shown.get(0).findViewById(R.id.ll_root));
        // The topic routes to a detail URL under server.url(), here with /xllhsrv before /srv.
        assertRouted(a, "htmlurl=" + server.url() + "/xllhsrv/srv/radio/news_detail/902");
    }

    @Test
    public void hotCityShowsTheTopAnchorsAboveTheFeedAndRefreshes() throws Exception {
        signIn101();
        BlankWYHActivity a = openTile(16, "热点城市", SimpleBackWYHPage.HOTCITY);
        savePng(a, "hotcity");
        HorizontalList top = a.findViewById(R.id.horizontalList);
        // allText(top) doubles as the assertion message, so a failure shows what the row held.
        assertTrue(allText(top), allText(top).startsWith("健身主播阿杰"));
        assertTrue(allText(list(a)).contains("游泳四十分钟打卡"));

        ViewGroup pull = a.findViewById(R.id.xrefreshview);
        // pullDown drags the refresh view; after settle(), its first child, the header, must read
        // the finished text.
        pullDown(pull);
        settle();
        // the pull reloads, and the header tells that it has ended
        assertEquals("刷新完成", ((TextView) pull.getChildAt(0)).getText().toString());
    }

    @Test
    public void allTilesOpenTheirPages() throws Exception {
        // An empty bundle rather than null, so the three-argument helper runs.
        BlankWYHActivity a = open(SimpleBackWYHPage.DISCOVERTOPALL, new Bundle());
        savePng(a, "all");
        List<View> tiles = rows(list(a));
        assertEquals(9, tiles.size());
        click(row(list(a), "热议话题").findViewById(R.id.ll_root));
        Intent page = nextStarted(a);
        // The hot-topics tile opens page 3 with tile id 15, the same pair that openTile uses for
        // that page.
        assertEquals(3, page.getIntExtra("BUNDLE_KEY_PAGE", 0));
        assertEquals(15, page.getIntExtra("discover_top_content_id", 0));
        // A second nextStarted returns null, so the one click started exactly one activity.
        assertEquals(null, nextStarted(a));
    }

    @Test
    public void anUnknownPageClosesAtOnce() {
        // Page 99 matches no page, so the activity is expected to finish during setup.
        Intent intent = new Intent().putExtra("BUNDLE_KEY_PAGE", 99);
        BlankWYHActivity a = Robolectric.buildActivity(BlankWYHActivity.class, intent).setup().get();
        assertTrue(a.isFinishing());
    }

    /**
     * Returns the newest row of a server table; the table must not be empty, or get(-1) throws.
     */
    private JsonObject last(String table) {
        return server.table(table).get(server.table(table).size() - 1).getAsJsonObject();
    }

    /**
     * Searches the posted events from newest to oldest, so a repeated code yields its latest
     * event. A missing code fails with the list of codes that were posted.
     */
    private com.brinonor.library.helper.EventCenter event(int code) {
        for (int i = posted.size() - 1; i >= 0; i--) {
            if (posted.get(i).getEventCode() == code) {
                return posted.get(i);
            }
        }
        throw new AssertionError("no event " + code + " in " + postedCodes());
    }
}
