/*
 * Tests the live tab of the main screen. liveTab stores a system menu whose first page is the live
 * tab (menu type 7) and then opens MainActivitys. It takes fragment 0 and keeps the tab's
 * list_view in the list field, so every test must call it first. Taps are checked by the activity
 * class each row starts. The last test changes the server's liveSections table and reloads the
 * list three ways: a pull, a RefreshEvent and the passing of the server's next-change time.
 */
package com.calvetia.reducefat.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.init.SystemMenuBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.events.RefreshEvent;
import com.calvetia.reducefat.module.homepage.MainActivitys;
import com.calvetia.reducefat.module.live.chatroom.LiveChatRoomActivity;
import com.calvetia.reducefat.module.live.rank.RankingActivity;
import com.calvetia.reducefat.module.play.PlayActivity;
import com.calvetia.reducefat.module.radio.RadioStationActivity;
import com.calvetia.reducefat.module.single.AlbumActivity;
import com.calvetia.reducefat.module.video.VideoPlayActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hzlh.sdk.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

public class LiveTabTest extends LiveTestSupport {

    /**
     * This field is set only by liveTab(); the tests read it after that call.
     */
    private ListView list;

    /** The main screen whose only page is the live tab (menu type 7). */
    private LiveInteractiveFragment liveTab() throws InterruptedException {
        // The menu must be stored before MainActivitys opens, because the activity reads it when
        // it builds its pages. Only the first of the four entries is the live page (isHostpage 1);
        // the other three are type 0.
        SPUtils.getInstance(app).putObj("SystemMenu", new Gson().fromJson("{\"rt\":1,\"con\":["
                + "{\"appMenuName\":\"直播\",\"type\":7,\"isHostpage\":1},{\"appMenuName\":\"-\",\"type\":0},"
                + "{\"appMenuName\":\"-\",\"type\":0},{\"appMenuName\":\"-\",\"type\":0}]}", SystemMenuBean.class));
        MainActivitys main = open(MainActivitys.class, new Intent());
        // Advancing the main looper by 200 ms runs delayed posts before settle() waits for the
        // loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        settle();
        LiveInteractiveFragment tab = (LiveInteractiveFragment) main.fragmentss.get(0);
        list = (ListView) tab.getView().findViewById(R.id.list_view);
        return tab;
    }

    /**
     * Clicks a row, drains the main looper and returns the class name of the activity the tab's
     * host started last.
     */
    private String tap(LiveInteractiveFragment tab, View row) {
        row.performClick();
        idle();
        return startedClass(tab.getActivity());
    }

    @Test
    public void liveTabListsTheSectionsAndATapOpensTheRoom() throws Exception {
        LiveInteractiveFragment tab = liveTab();
        savePng(tab.getActivity(), "live-tab");
        String shown = listText(list);
        assertTrue(shown, shown.contains("早安城市") && shown.contains("健康早知道") && shown.contains("专辑")
                && shown.contains("频道推荐") && shown.contains("城市之声"));

        // Row 0 is column 301's section, which opens its chat room.
        rows(list).get(0).performClick();
        Intent room = started(tab.getActivity());
        assertEquals(LiveChatRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("room301", room.getStringExtra("roomId"));
        assertEquals("301", room.getStringExtra("columnId"));
        assertEquals("3101", room.getStringExtra("programId"));
        // Before the room starts, the tap stores programme 3101 in Constants.curEntity, the same
        // way LiveTestSupport.room() prepares it.
        assertEquals("3101", Constants.curEntity.getId());
    }

    @Test
    public void eachKindOfRowAndFooterOpensItsScreen() throws Exception {
        LiveInteractiveFragment tab = liveTab();
        List<View> rows = rows(list);
        // Rows 1 to 5 are template 1 (plays), an album, a video, a channel grid (the station opens
        // from a grid cell) and the ranking footer.
        assertEquals(PlayActivity.class.getName(), tap(tab, rows.get(1)));  // template 1
        assertEquals(AlbumActivity.class.getName(), tap(tab, rows.get(2)));
        assertEquals(VideoPlayActivity.class.getName(), tap(tab, rows.get(3)));
        GridView grid = (GridView) rows.get(4).findViewById(R.id.grid_view);
        assertEquals(RadioStationActivity.class.getName(), tap(tab, rows(grid).get(0)));
        assertEquals(RankingActivity.class.getName(), tap(tab, rows.get(5)));
    }

    /** A pull, a RefreshEvent and the server's next-change time each reload the list. */
    @Test
    public void pullEventAndNextChangeTimeReloadTheList() throws Exception {
        LiveInteractiveFragment tab = liveTab();
        JsonObject news = new JsonObject();
        // A type-6 section with a link is appended; after the reload it appears as row 4 and opens
        // a web page.
        news.addProperty("sectionType", "6");
        news.addProperty("sectionTitle", "减脂资讯");
        news.addProperty("linkUrl", server.url() + "/files/picture.png");
        server.table("liveSections").add(news);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) tab.getView().findViewById(R.id.swipe_refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        settle();
        assertTrue(listText(list).contains("减脂资讯"));
        assertEquals(MusicHtmlActivity.class.getName(), tap(tab, rows(list).get(4)));

        // Index 4 is the news row just appended, so the next load shows the seed sections again.
        server.table("liveSections").remove(4);
        // The anonymous subclass sets refresh to true in an instance initializer before it is
        // posted on the default bus.
        EventBus.getDefault().post(new RefreshEvent() {{ setRefresh(true); }});
        settle();
        assertTrue(!listText(list).contains("减脂资讯"));

        server.table("liveSections").add(news);
        // Advancing the clock by 24 hours runs the reload scheduled for the server's next-change
        // time, which picks up the re-added news row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(24));
        settle();
        assertTrue(listText(list).contains("减脂资讯"));
    }
}
