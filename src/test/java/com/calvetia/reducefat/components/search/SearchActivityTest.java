/*
 * Exercises the search screen against the test backend and the stored history. Before a search it
 * shows hot terms and history tags, and after it results grouped under type headers. It also
 * checks the history's order and ten-term cap, clearing, the "more" screen for one type, and where
 * ClickHotSearch sends each resource type. search types a term and fires the keyboard's search
 * action, the same path a user takes. history and keepHistory read and write the search_list entry
 * in SPUtils directly, so a test can seed the history before the screen opens and check it
 * afterwards.
 */
package com.calvetia.reducefat.components.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.WebAreaTestSupport;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.google.gson.JsonObject;
import com.hzlh.sdk.util.SPUtils;
import com.module.ljpart.view.FlowLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.BackendServer;

/**
 * Search: the hot searches and the history before a search, the grouped results after it, "more"
 * of one type, and where a tapped result leads.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchActivityTest extends WebAreaTestSupport {

    /**
     * Fires the field's editor action as the keyboard's search key would. settle then lets the
     * backend call and the list update finish.
     */
    private void search(SearchActivity a, String term) throws InterruptedException {
        EditText et = a.findViewById(R.id.et_search);
        et.setText(term);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /**
     * Returns null when nothing is stored under search_list, which the clearing test relies on.
     */
    private List<String> history() {
        SearchBeforeAdapter.SearchHistory h = SPUtils.getInstance(app).getObj("search_list", SearchBeforeAdapter.SearchHistory.class);
        return h == null ? null : h.getCon();
    }

    /**
     * Keeps the terms in the order given, the first being the newest. It must run before the
     * screen opens for the tags to show them.
     */
    private void keepHistory(String... terms) {
        SearchBeforeAdapter.SearchHistory h = new SearchBeforeAdapter.SearchHistory();
        h.setCon(new java.util.ArrayList<>(Arrays.asList(terms)));
        SPUtils.getInstance(app).putObj("search_list", h);
    }

    @Test
    public void keywordSearchShowsTheResultsByTypeAndKeepsTheTerm() throws Exception {
        SearchActivity a = open(SearchActivity.class);
        settle();
        FlowLayout hot = a.findViewById(R.id.flowlayout_bottom);
        // The backend returns eight hot terms, with the album first.
        assertEquals(8, hot.getChildCount());
        assertEquals("轻断食入门", ((TextView) hot.getChildAt(0)).getText().toString());
        savePng(a, "search");

        search(a, "断食");
        savePng(a, "search-results");
        assertEquals(View.VISIBLE, a.findViewById(R.id.lly_search_after).getVisibility());
        assertEquals(View.GONE, hot.getVisibility());
        ListView results = a.findViewById(R.id.listview_after);
        // Each group starts with a header row whose iv_classify holds the type (专辑, 单曲), followed
        // by item rows whose tv_name holds the name.
        assertEquals("专辑\n轻断食入门\n单曲\n什么是轻断食\n16:8 断食法\n断食期间吃什么",
                String.join("\n", texts(results, R.id.iv_classify, R.id.tv_name)));
        // After a first search, the new term is the only one in the history.
        assertEquals(Arrays.asList("断食"), history());

        // Row 1 is the album under the 专辑 header. Its click area opens AlbumActivity with the
        // album id as zjId.
        click(rowView(results, 1, R.id.view_click));
        Intent album = nextStarted(a);
        assertEquals("com.calvetia.reducefat.module.single.AlbumActivity", album.getComponent().getClassName());
        assertEquals("401", album.getStringExtra("zjId"));

        search(a, "无此内容");
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_view).getVisibility());  // 没有找到相关内容
    }

    /** The text of the given ids in each row, in row order. */
    private static List<String> texts(ListView list, int headerId, int itemId) {
        List<String> out = new java.util.ArrayList<>();
        for (View row : rows(list)) {
            TextView t = row.findViewById(headerId);
            // Header rows carry iv_classify and item rows do not, so a null here falls back to the
            // item text. Each row is expected to have one of the two ids.
            if (t == null) {
                t = row.findViewById(itemId);
            }
            out.add(t.getText().toString());
        }
        return out;
    }

    /**
     * position counts header rows too, exactly as rows(list) orders them.
     */
    private static View rowView(ListView list, int position, int id) {
        return rows(list).get(position).findViewById(id);
    }

    @Test
    public void historyPutsTheNewestFirstOnceAndKeepsTen() throws Exception {
        // Ten terms fill the history up to its cap, with t0 the newest.
        keepHistory("t0", "t1", "t2", "t3", "t4", "t5", "t6", "t7", "t8", "t9");
        SearchActivity a = open(SearchActivity.class);
        settle();
        FlowLayout tags = a.findViewById(R.id.flowlayout_top);
        assertEquals(10, tags.getChildCount());

        click(tags.getChildAt(3)); // a kept term moves to the front
        settle();
        // Tapping the fourth tag moves t3 to the front without duplicating it, and fills the
        // search field with it.
        assertEquals(Arrays.asList("t3", "t0", "t1", "t2", "t4", "t5", "t6", "t7", "t8", "t9"), history());
        assertEquals("t3", ((EditText) a.findViewById(R.id.et_search)).getText().toString());

        search(a, "断食"); // a new term pushes the oldest out
        // t9, the oldest, drops off so the list stays at ten.
        assertEquals(Arrays.asList("断食", "t3", "t0", "t1", "t2", "t4", "t5", "t6", "t7", "t8"), history());
    }

    @Test
    public void clearingTheHistoryEmptiesItAndEmptyInputIsRefused() throws Exception {
        keepHistory("燃脂");
        SearchActivity a = open(SearchActivity.class);
        settle();
        // Tapping the history header clears every term: the header hides, the tag layout is
        // emptied and the stored entry is removed.
        click(a.findViewById(R.id.rl_history));
        assertEquals(View.GONE, a.findViewById(R.id.rl_history).getVisibility());
        assertEquals(0, ((FlowLayout) a.findViewById(R.id.flowlayout_top)).getChildCount());
        assertNull(history());

        // An empty term brings a toast instead of a search, and the results panel stays hidden.
        search(a, "");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.lly_search_after).getVisibility());
    }

    @Test
    public void moreOfATypeListsAllOfThatType() throws Exception {
        // Copies song 4013 under a new id and name, so four songs match, one more than the grouped
        // list shows.
        JsonObject song = BackendServer.first(server.table("songs"), "id", "4013").deepCopy();
        song.addProperty("id", "4014");
        song.addProperty("name", "断食后的复食");
        server.table("songs").add(song);
        SearchActivity a = open(SearchActivity.class);
        settle();
        search(a, "断食");
        ListView results = a.findViewById(R.id.listview_after);
        View songHeader = rows(results).get(2);
        assertEquals("单曲", text(songHeader, R.id.iv_classify));
        // The 6 rows are the album header, the album, the song header and three songs. The fourth
        // song appears only on the "more" screen.
        assertEquals(6, results.getCount()); // the album, and three of the four songs
        click(songHeader.findViewById(R.id.iv_more));
        Intent more = nextStarted(a);
        assertEquals(SearchMoreActivity.class.getName(), more.getComponent().getClassName());

        // Opening with the captured intent builds the "more" screen with the extras the header
        // click chose.
        SearchMoreActivity m = open(SearchMoreActivity.class, more);
        settle();
        savePng(m, "search-more");
        assertEquals("单曲", text(m, R.id.title_txt));
        ListView list = m.findViewById(R.id.list_view);
        // All four songs are listed, the added one last.
        assertEquals(4, list.getCount());
        assertEquals("断食后的复食", text(rows(list).get(3), R.id.tv_name));
    }

    @Test
    public void aTappedResultOpensItsScreenByType() throws Exception {
        SearchActivity a = open(SearchActivity.class);
        HotSearchItems items = new HotSearchItems();

        // Type 5 builds the page address from BaseAddr and the id, and sends page type 2.
        ClickHotSearch.clickHotSearch(a, items.of(5, "1301", "全民健走挑战", ""));
        Intent activity = nextStarted(a);
        assertEquals(MusicHtmlActivity.class.getName(), activity.getComponent().getClassName());
        assertEquals(HttpClentLinkNet.BaseAddr + "/radio/coampaign_detail/1301", activity.getStringExtra("htmlurl"));
        assertEquals("2", activity.getStringExtra("type"));

        // Type 6 uses the item's own URL and sends page type 1.
        ClickHotSearch.clickHotSearch(a, items.of(6, "901", "文章", "http://page/901"));
        Intent news = nextStarted(a);
        assertEquals("http://page/901", news.getStringExtra("htmlurl"));
        assertEquals("1", news.getStringExtra("type"));

        // Type 12 opens the anchor screen with the id as anchorId.
        ClickHotSearch.clickHotSearch(a, items.of(12, "501", "晓雨", ""));
        Intent anchor = nextStarted(a);
        assertEquals("com.calvetia.reducefat.module.anchor.info.AnchorInfoDetailActivity", anchor.getComponent().getClassName());
        assertEquals("501", anchor.getStringExtra("anchorId"));

        // Type 9 starts no screen.
        ClickHotSearch.clickHotSearch(a, items.of(9, "1", "其他", ""));
        assertNull(nextStarted(a));
    }

    @Test
    public void aSongResultPlaysTheSongOnItsScreen() throws Exception {
        SearchActivity a = open(SearchActivity.class);
        ClickHotSearch.clickHotSearch(a, new HotSearchItems().of(4, "4011", "什么是轻断食", ""));
        assertNull(nextStarted(a)); // the song's address is asked for first
        // Once the backend has answered, the playing screen is started.
        settle();
        Intent play = nextStarted(a);
        assertTrue(play != null && play.getComponent().getClassName().endsWith(".PlaySongActivity"));
    }

    /**
     * Builds a hot search item from just a type, id, name and URL, the fields these tests vary.
     */
    private static class HotSearchItems {
        com.calvetia.reducefat.Api.search.HotSearchBean.hotSearchItem of(int type, String id, String name, String url) {
            com.calvetia.reducefat.Api.search.HotSearchBean.hotSearchItem item = new com.calvetia.reducefat.Api.search.HotSearchBean.hotSearchItem();
            item.setResourceType(type);
            item.setResourceId(id);
            item.setResourceName(name);
            item.setResourceURL(url);
            return item;
        }
    }
}
