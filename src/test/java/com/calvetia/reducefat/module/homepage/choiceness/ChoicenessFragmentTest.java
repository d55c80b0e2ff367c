/*
 * Opens the recommend tab through HomeTestSupport.recommendTab and checks what ChoicenessFragment
 * builds from the test backend's data, then follows taps to the screens they start. list returns
 * the feed's ListView. section skips the list header to return one section's row. entries returns
 * a row of entry buttons by id. Started screens are read through started and startedClass on main,
 * and saved data through server.table. giftBoxOff clears the gift-box static after each test so it
 * cannot carry over into the next.
 */
package com.calvetia.reducefat.module.homepage.choiceness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.single.AlbumActivity;
import com.calvetia.reducefat.components.brokenews.BrokeNewsListActivity;
import com.calvetia.reducefat.components.discovery.DiscoveryActivity;
import com.calvetia.reducefat.components.discovery.game.GameListActivity;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.components.webinfo.YouzanActivity;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.module.homepage.HomeTestSupport;
import com.calvetia.reducefat.module.listen.ListenRadioActivity;
import com.calvetia.reducefat.module.listen.ListenTVActivity;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.calvetia.reducefat.module.video.VideoHomeActivity;
import com.calvetia.reducefat.util.SharePreferenceDataUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The recommend tab of the main screen (ChoicenessFragment): the server's banners, entry rows and
 * sections, "more" lists, the entry row's screens and daily sign-in, the gift box, the cached feed
 * and pull to refresh.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChoicenessFragmentTest extends HomeTestSupport {

    @After
    public void giftBoxOff() {
        // Only giftBoxOpensItsNewsPageOnceAndIsGone turns this on. Resetting it keeps the box
        // hidden for every other test.
        Constants.switchGiftOpen = false;
    }

    private static ListView list(ChoicenessFragment tab) {
        return tab.getView().findViewById(R.id.choiceness_type_list);
    }

    /** The row of the feed's section at that index (the list header comes first). */
    private static View section(ChoicenessFragment tab, int index) {
        // Position 0 is the header, so section 0 is row 1, section 3 is row 4, and so on.
        return rows(list(tab)).get(1 + index);
    }

    private static LinearLayout entries(ChoicenessFragment tab, int id) {
        return tab.getView().findViewById(id);
    }

    @Test
    public void feedShowsTheServersSectionsAndMoreOpensTheirLists() throws Exception {
        ChoicenessFragment tab = recommendTab();
        savePng(tab.getView(), "feed");
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.scyt_relativelayout_image_slide).getVisibility());
        // The entry texts in view order. The click tests below address these entries by child
        // index, so this order is what those indexes rely on.
        assertEquals("游戏\n视频汇\n签到\n记录饮食\n积分商城\n我的体重\n发现\n减脂餐\n爆料", allText(entries(tab, R.id.ll_home)));
        assertEquals("听电视\n听电台", allText(entries(tab, R.id.listen_layout)));
        // Section titles in feed order; section(tab, i) is checked against names[i].
        String[] names = {"精品课程", "热门音频", "电台直播", "燃脂视频", "热卖好物", "热门活动", "人气主播", "热门文章"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(section(tab, i), R.id.choice_title_txt));
        }
        android.widget.GridView albums = section(tab, 0).findViewById(R.id.three_gridView);
        assertTrue(listText(albums).contains("轻断食入门"));
        // Item 0 of the first section's album grid opens AlbumActivity with album id 401.
        tapRow(albums, 0);
        Intent album = started(main);
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("401", album.getStringExtra("zjId"));

        click(section(tab, 1).findViewById(R.id.more_layout));
        Intent more = started(main);
        assertEquals(ClickMoreActivity.class.getName(), more.getComponent().getClassName());
        // The second section's "more" carries its section id, 3002, to ClickMoreActivity.
        assertEquals("3002", more.getStringExtra("sectionId"));
        ClickMoreActivity songs = open(ClickMoreActivity.class, more);
        savePng(songs, "home-more");
        assertEquals("热门音频", text(songs.getWindow().getDecorView(), R.id.tv_title));
        // the section shows three of its four songs; the list has them all
        assertEquals(4, ((RecyclerView) songs.findViewById(R.id.recycleview)).getAdapter().getItemCount());

        click(section(tab, 4).findViewById(R.id.more_layout));
        Intent products = started(main);
        assertEquals(ProductClickMoreActivity.class.getName(), products.getComponent().getClassName());
        ProductClickMoreActivity shop = open(ProductClickMoreActivity.class, products);
        savePng(shop, "home-products");
        // The products section's list shows the server's two products.
        assertEquals(2, ((RecyclerView) shop.findViewById(R.id.recycleview)).getAdapter().getItemCount());
        // a pull that brings back no products ends the refresh all the same
        row("sections", "id", "3005").add("ids", new com.google.gson.JsonArray());
        XRefreshView refresh = shop.findViewById(R.id.xrefreshview);
        pullDown(refresh);
        // The header, the refresh view's first child, must read "refresh done" even though the
        // answer held nothing.
        assertEquals("刷新完成", ((TextView) refresh.getChildAt(0)).getText().toString());
    }

    @Test
    public void videoListCountdownTicksWhileShownAndStopsWhenTheScreenCloses() throws Exception {
        ChoicenessFragment tab = recommendTab();
        ChoicenessVideoAdapter videos = (ChoicenessVideoAdapter)
                ((ListView) section(tab, 3).findViewById(R.id.listView)).getAdapter();
        // A one-element array so the anonymous observer can increment a counter the test reads.
        int[] changes = {0};
        videos.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds of looper time must trigger at least two data-set changes, meaning the
        // countdown is ticking.
        assertTrue(changes[0] >= 2);

        // Destroying the main screen must stop the ticking. The counter is zeroed and five further
        // seconds must bring no change.
        mainScreen.pause().stop().destroy();
        changes[0] = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, changes[0]);
    }

    @Test
    public void entriesOpenTheirScreensAndLoginGuardsTheUsersOwn() throws Exception {
        ChoicenessFragment tab = recommendTab();
        // One expected screen per entry, by child index. Entries 2, 3 and 5 lead to phone login
        // because the test is signed out.
        List<Class<?>> expected = Arrays.<Class<?>>asList(GameListActivity.class, VideoHomeActivity.class,
                LoginByPhoneActivity.class, LoginByPhoneActivity.class, YouzanActivity.class, LoginByPhoneActivity.class,
                DiscoveryActivity.class, MusicHtmlActivity.class, BrokeNewsListActivity.class);
        LinearLayout row = entries(tab, R.id.ll_home);
        for (int i = 0; i < expected.size(); i++) {
            click(row.getChildAt(i));
            assertEquals(expected.get(i).getName(), startedClass(main));
        }
        click(row.getChildAt(4));  // 积分商城: no address, so the shop opens its own page
        // The points shop entry passes an empty url extra.
        assertEquals("", started(main).getStringExtra("url"));
        click(row.getChildAt(7));  // the web page row opens its page on this server
        // The web page entry's address is built on this test server's url.
        assertEquals(server.url() + "/radio/news_detail/902", started(main).getStringExtra("htmlurl"));
        LinearLayout listen = entries(tab, R.id.listen_layout);
        click(listen.getChildAt(0));
        assertEquals(ListenTVActivity.class.getName(), startedClass(main));
        click(listen.getChildAt(1));
        assertEquals(ListenRadioActivity.class.getName(), startedClass(main));
    }

    @Test
    public void signInAddsTheDaysPointsOnce() throws Exception {
        signIn("13800000000");
        ChoicenessFragment tab = recommendTab();
        View sign = entries(tab, R.id.ll_home).getChildAt(2);
        // The record count is taken first so exactly one new points record can be checked.
        int records = server.table("integralRecords").size();
        click(sign);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The sign entry's label changes to "signed in" and the user model's isSign becomes 1.
        assertEquals("已签到", ((TextView) ((LinearLayout) sign).getChildAt(1)).getText().toString());
        assertEquals(1, Constants.userMode.getIsSign());
        assertEquals(records + 1, server.table("integralRecords").size());

        click(sign);
        // A second tap the same day only toasts "already signed in today" and adds no record.
        assertEquals("今日已签到", toast());
        assertEquals(records + 1, server.table("integralRecords").size());

        click(entries(tab, R.id.ll_home).getChildAt(3));
        // Signed in, entry 3 opens RecordDietActivity directly.
        assertEquals(RecordDietActivity.class.getName(), startedClass(main));
    }

    @Test
    public void giftBoxOpensItsNewsPageOnceAndIsGone() throws Exception {
        signIn("13800000000");
        // Set before the tab opens so the box is built visible.
        Constants.switchGiftOpen = true;
        ChoicenessFragment tab = recommendTab();
        View box = tab.getView().findViewById(R.id.my_gitfbox_relat);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals("领取新人礼包 >> ", text(tab.getView(), R.id.my_gitfbox_text));
        savePng(tab.getView(), "giftbox");

        click(box);
        Intent page = started(main);
        assertEquals(MusicHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(HttpClentLinkNet.BaseAddr + "/radio/news_detail/901", page.getStringExtra("htmlurl"));
        // The server records one gift-box click.
        assertEquals(1, server.table("giftBoxClicks").size());

        pullDown(tab.ptrFrameLayout);
        // After a pull the box stays hidden: it is offered once.
        assertEquals(View.GONE, box.getVisibility());
    }

    @Test
    public void cachedFeedShowsUntilTheServerAnswersAPull() throws Exception {
        SharePreferenceDataUtil.setSharedStringData(app, "choicenessdata",
                "{\"con\":[{\"id\":\"1\",\"name\":\"上次的栏目\",\"type\":12,\"layout\":0,\"detailList\":[]}]}");
        // The Runnable returned by silence is run later to let that path answer again. Until then
        // the tab has only the cache to show.
        Runnable answer = silence("/interactive/index");
        ChoicenessFragment tab = recommendTab();
        // The count minus 1 for the header is the number of sections, here the single cached one.
        assertEquals(1, list(tab).getAdapter().getCount() - 1);
        assertEquals("上次的栏目", text(section(tab, 0), R.id.choice_title_txt));

        answer.run();
        pullDown(tab.ptrFrameLayout);
        assertEquals("精品课程", text(section(tab, 0), R.id.choice_title_txt));
        // The fresh answer replaces both the shown feed and the cached copy.
        assertTrue(SharePreferenceDataUtil.getSharedStringData(app, "choicenessdata").contains("精品课程"));
    }
}
