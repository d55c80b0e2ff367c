/*
 * Drives the classification screens under Robolectric against the backend tables and checks what
 * each screen renders. It also checks which activity each tap starts, by reading the launched
 * intent's component class and extras. Every test opens a screen with open or host, waits with
 * settle, saves a PNG snapshot, and then reads cells out of the list and grid adapters. The
 * category layout is not set in code: style() edits the contentSettings table, so only loads that
 * happen after the call see the new style. The banner test builds ClassifyAdAdapter on a blank
 * activity, so no screen has to load for it.
 */
package com.calvetia.reducefat.components.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.calvetia.reducefat.Api.TestUsers;
import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.WebAreaTestSupport;
import com.calvetia.reducefat.components.classify.zhibo.ZhiBoHomePageActivity;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.components.webinfo.YouzanActivity;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.module.single.ZhuanJiActivity;
import com.calvetia.reducefat.view.flow.ViewFlow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Classification: the category grid in its two styles, a category's columns, the custom category
 * page, the live radio entry, and the banner carousel (ClassifyAdAdapter) that the recommend and
 * radio screens share.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassificationTest extends WebAreaTestSupport {

    @org.junit.Before
    public void channels() {
        classificationChannels();
    }

    /**
     * Overwrites classificationStyle on the first contentSettings row only. The test changes it
     * before the fragment is created and again before the refresh, because a screen that has
     * already loaded keeps its layout.
     */
    private void style(String des) {
        server.table("contentSettings").get(0).getAsJsonObject().addProperty("classificationStyle", des);
    }

    @Test
    public void theCategoriesOpenTheirPagesByStyle() throws Exception {
        // Style "1" is checked below to give two columns, with the live radio tile ahead of the
        // channels and the discover tiles.
        style("1");
        ClassificationFragment f = new ClassificationFragment();
        FragmentActivity host = host(f);
        settle();
        savePng(host, "classification");
        GridView grid = host.findViewById(R.id.grid_view);
        assertEquals(2, grid.getNumColumns());
        List<View> cells = rows(grid);
        assertEquals(13, cells.size());  // 直播电台, the three channels and the nine discover tiles
        assertEquals("直播电台", text(cells.get(0), R.id.tv_name));
        assertEquals("健康饮食", text(cells.get(1), R.id.tv_name));

        // The live radio tile starts ZhiBoHomePageActivity and passes its label as "title". The
        // channel tiles instead pass channelId and classifyTitle to ClassifyContentActivity.
        tapRow(grid, 0);
        Intent live = nextStarted(host);
        assertEquals(ZhiBoHomePageActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("直播电台", live.getStringExtra("title"));
        tapRow(grid, 1);
        Intent channel = nextStarted(host);
        assertEquals(ClassifyContentActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("1", channel.getStringExtra("channelId"));
        assertEquals("健康饮食", channel.getStringExtra("classifyTitle"));

        style("2"); // a pull reloads: now three columns of the server's categories only
        // The refresh handler is read by reflection from the PtrFrameLayout's private mPtrHandler
        // field and called directly, which imitates a pull without touch events. Renaming that
        // field in the library would break this line.
        Object handler = org.robolectric.util.ReflectionHelpers.getField(host.findViewById(R.id.ptr_frame_layout), "mPtrHandler");
        ((in.srain.cube.views.ptr.PtrHandler) handler).onRefreshBegin(host.findViewById(R.id.ptr_frame_layout));
        settle();
        // In style "2" the first cell is already the first channel. So index 2 is the third
        // channel, and it opens CustomClassifyDetailActivity with a "name" extra rather than
        // classifyTitle.
        assertEquals(3, grid.getNumColumns());
        assertEquals("健康饮食", text(rows(grid).get(0), R.id.tv_name));
        tapRow(grid, 2);
        Intent custom = nextStarted(host);
        assertEquals(CustomClassifyDetailActivity.class.getName(), custom.getComponent().getClassName());
        assertEquals("3", custom.getStringExtra("channelId"));
        assertEquals("精彩视频", custom.getStringExtra("name"));
    }

    @Test
    public void aCategoryShowsItsBannerAndColumnsAndMoreListsTheAlbums() throws Exception {
        // Gives the activity the same extras the grid passes for channel 1, so its banner, columns
        // and albums come from that channel's rows.
        ClassifyContentActivity a = open(ClassifyContentActivity.class, new Intent(app, ClassifyContentActivity.class)
                .putExtra("channelId", "1").putExtra("classifyTitle", "健康饮食"));
        settle();
        savePng(a, "classify-content");
        assertEquals("健康饮食", text(a, R.id.title_txt));
        assertNotNull(((ViewFlow) a.findViewById(R.id.classify_ad)).getAdapter()); // the category has a banner
        ListView columns = a.findViewById(R.id.classify_content_listview);
        // Each row of the column list is one column, with its own nested GridView of albums under
        // classify_content.
        View column = rows(columns).get(0);
        assertEquals("饮食课堂", text(column, R.id.classify_title_msg));
        GridView albums = column.findViewById(R.id.classify_content);
        assertEquals("轻断食入门", text(rows(albums).get(0), R.id.classify_gridview_title));

        tapRow(albums, 0);
        Intent album = nextStarted(a);
        // AlbumActivity is compared by its name string and is not imported. The album id arrives
        // as zjId.
        assertEquals("com.calvetia.reducefat.module.single.AlbumActivity", album.getComponent().getClassName());
        assertEquals("401", album.getStringExtra("zjId"));

        // The column's more button passes the column id as atypeId. Robolectric does not start the
        // next activity, so the test opens the captured intent itself and then checks that list
        // screen.
        click(column.findViewById(R.id.classify_con_more));
        Intent more = nextStarted(a);
        assertEquals(ZhuanJiActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("41", more.getStringExtra("atypeId"));
        ZhuanJiActivity list = open(ZhuanJiActivity.class, more);
        settle();
        savePng(list, "zhuanji");
        assertEquals("饮食课堂", text(list, R.id.title_txt));
        ListView rows = list.findViewById(R.id.zhuanji_list_view);
        assertEquals(1, rows.getCount());
        assertEquals("轻断食入门", text(rows(rows).get(0), R.id.tv_album_name));
    }

    @Test
    public void theCustomCategoryShowsItsSections() throws Exception {
        CustomClassifyDetailActivity a = open(CustomClassifyDetailActivity.class, new Intent(app, CustomClassifyDetailActivity.class)
                .putExtra("channelId", "1").putExtra("name", "健康饮食"));
        settle();
        savePng(a, "classify-custom");
        assertEquals("健康饮食", text(a, R.id.title_txt));
        // Channel 1 has a banner, so rl_banner is shown. Channel 2, opened below, has none, and
        // the whole banner area becomes GONE rather than showing empty.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_banner).getVisibility());
        assertTrue(allText(a.findViewById(R.id.list_view_classify)).contains("饮食课堂"));

        CustomClassifyDetailActivity noBanner = open(CustomClassifyDetailActivity.class, new Intent(app, CustomClassifyDetailActivity.class)
                .putExtra("channelId", "2").putExtra("name", "运动燃脂"));
        settle();
        assertEquals(View.GONE, noBanner.findViewById(R.id.rl_banner).getVisibility());
    }

    @Test
    public void theLiveRadioEntryShowsTheStations() throws Exception {
        ZhiBoHomePageActivity a = open(ZhiBoHomePageActivity.class,
                new Intent(app, ZhiBoHomePageActivity.class).putExtra("title", "直播电台"));
        settle();
        savePng(a, "zhibo-home");
        assertEquals("直播电台", text(a, R.id.title_txt));
        // The stations list lives in a fragment added to zhibo_home_content, so the test finds
        // list_view_radio only after settle has let that fragment load.
        assertNotNull(a.getSupportFragmentManager().findFragmentById(R.id.zhibo_home_content));
        ListView stations = a.findViewById(R.id.list_view_radio);
        assertEquals("城市之声", text(rows(stations).get(0), R.id.tv_radio_name));
    }

    private static RecommendBean.BannerListBean banner(String type, String linkType, String linkUrl) {
        // Only type, linkType and linkUrl vary between cases. The fixed columnId 401 is what the
        // album case expects back as zjId.
        RecommendBean.BannerListBean b = new RecommendBean.BannerListBean();
        b.setId("7");
        b.setType(type);
        b.setLinkType(linkType);
        b.setLinkUrl(linkUrl);
        b.setColumnId("401");
        b.setPrividerCode("3010");
        b.setUrl("/files/picture.png");
        return b;
    }

    /** Taps the banner as the carousel shows it (a virtual position far from the start). */
    private static Intent tapBanner(Activity a, RecommendBean.BannerListBean b) {
        List<RecommendBean.BannerListBean> list = new ArrayList<>();
        list.add(b);
        // The list holds one banner, so position 1000 must resolve to that banner. The assertions
        // therefore rely on the adapter wrapping any position onto the list's size.
        View page = new ClassifyAdAdapter(a, list, 2).getView(1000, null, null);
        click(page);
        return nextStarted(a);
    }

    @Test
    public void eachBannerTypeOpensItsScreen() throws Exception {
        // A bare Activity is enough here, since tapBanner builds the page view itself and only
        // needs a context that can start activities.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();

        Intent album = tapBanner(a, banner("1", "", ""));
        assertEquals("com.calvetia.reducefat.module.single.AlbumActivity", album.getComponent().getClassName());
        assertEquals("401", album.getStringExtra("zjId"));

        // With type "4" and linkType "0", the link is treated as a path: BaseAddr is put in front
        // of "/radio/coampaign_detail/1301". With type "5" and linkType "1" below, the full URL is
        // passed through unchanged.
        Intent relative = tapBanner(a, banner("4", "0", "/radio/coampaign_detail/1301"));
        assertEquals(MusicHtmlActivity.class.getName(), relative.getComponent().getClassName());
        assertEquals(HttpClentLinkNet.BaseAddr + "/radio/coampaign_detail/1301", relative.getStringExtra("htmlurl"));
        Intent full = tapBanner(a, banner("5", "1", "http://page/1"));
        assertEquals("http://page/1", full.getStringExtra("htmlurl"));

        // Type "12" opens YouzanActivity, and the link goes in the "url" extra instead of
        // "htmlurl".
        Intent shop = tapBanner(a, banner("12", "", "http://shop/1"));
        assertEquals(YouzanActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("http://shop/1", shop.getStringExtra("url"));

        Intent guest = tapBanner(a, banner("2", "", "http://vote/linker2583781229caodan001"));
        assertEquals("http://vote/linker2583781229caodan001", guest.getStringExtra("htmlurl"));
        TestUsers.signIn("101", "", "小脂");
        Intent user = tapBanner(a, banner("2", "", "http://vote/linker2583781229caodan001"));
        assertEquals("http://vote/101", user.getStringExtra("htmlurl"));
        assertEquals("1", user.getStringExtra("ts_type"));
    }
}
