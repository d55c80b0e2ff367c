/*
 * Checks the station list screen and the radio tab's copy of it against the server's radioStations
 * rows, with shared state and server data reset by RadioTestSupport before and after each test.
 * Rows are read after layout through the shared helpers, and taps go through tapRow so the list's
 * item-click path runs. The started intent, Constants fields, the list cached in SPUtils, a posted
 * DingEvent or a toast show which branch a tap took. Several tests change a server row first and
 * then either reopen the screen or call the fragment's initData to fetch again.
 */
package com.calvetia.reducefat.module.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.radio.RadioModel;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.events.DingEvent;
import com.calvetia.reducefat.module.listen.RadioListActivity;
import com.calvetia.reducefat.module.live.chatroom.LiveChatRoomActivity;
import com.calvetia.reducefat.module.play.PlayActivity;
import com.hzlh.sdk.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The station list (RadioListActivity, and RadioListFragment as the radio tab): the stations from
 * the server, cached; a tap opens the station page, plays or opens the live room by the station's
 * model type, or on the radio tab pins the station.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RadioListTest extends RadioTestSupport {

    /**
     * Collects every DingEvent posted on the default EventBus while registered; the default bus is
     * replaced before each test, so only the current test's events arrive.
     */
    public static class DingRecorder {
        public final List<DingEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(DingEvent e) {
            events.add(e);
        }
    }

    /**
     * The station ListView of an activity, whether RadioListActivity or the plain activity that
     * hosts the tab fragment.
     */
    private static ListView list(android.app.Activity a) {
        return a.findViewById(R.id.list_view_radio);
    }

    @Test
    public void stationListOpensTheStationPage() throws Exception {
        RadioListActivity a = open(RadioListActivity.class, new Intent());
        savePng(a, "station-list");
        // Three stations come from the server; the first row's name, live text and browse count
        // are read from its views.
        List<View> rows = rows(list(a));
        assertEquals(3, rows.size());
        assertEquals("城市之声", text(rows.get(0), R.id.tv_radio_name));
        assertTrue(text(rows.get(0), R.id.tv_radio_desc).startsWith("正在直播："));
        assertEquals("12800", text(rows.get(0), R.id.tv_browse_num));
        // The fetched list is also stored under the radiolist key, with the same three entries.
        assertEquals(3, SPUtils.getInstance(a).getObj("radiolist", RadioModel.class).getCon().size());

        tapRow(list(a), 0);
        Intent station = started(a);
        assertEquals(RadioStationActivity.class.getName(), station.getComponent().getClassName());
        assertEquals("201", station.getStringExtra("broadcastId"));
        assertEquals("21", station.getStringExtra("radioStationId"));
        assertEquals("城市之声", station.getStringExtra("radioName"));
        // Tapping station 201 also sets the shared model type to "1" before the station page
        // starts.
        assertEquals("1", Constants.modelType);
    }

    @Test
    public void theCachedListShowsUntilPulled() throws Exception {
        open(RadioListActivity.class, new Intent());
        // Station 201 is renamed on the server only after the first open has cached the list, so
        // the second open can only show the cached name.
        row("radioStations", "broadCastId", "201").addProperty("broadCastName", "城市之声FM");

        RadioListActivity again = open(RadioListActivity.class, new Intent());
        assertEquals("城市之声", text(rows(list(again)).get(0), R.id.tv_radio_name));
        // The list lives in a RadioListFragment inside frame_layout; calling its initData fetches
        // again and the new name replaces the cached one.
        RadioListFragment fragment = (RadioListFragment) again.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        fragment.initData();
        settle();
        assertEquals("城市之声FM", text(rows(list(again)).get(0), R.id.tv_radio_name));
    }

    /** Model type 3: interactive type "1" plays the stream at once, any other opens the live room of the programme on air. */
    @Test
    public void liveStationsPlayOrOpenTheRoomByInteractiveType() throws Exception {
        RadioListActivity a = open(RadioListActivity.class, new Intent());
        // Row 2 is station 203, of model type 3 with interactive type "1", so the tap starts
        // PlayActivity, sets the current column to "-1" and makes the station id the current
        // entity's channel.
        tapRow(list(a), 2);
        assertEquals(PlayActivity.class.getName(), startedClass(a));
        assertEquals("-1", Constants.curColumnId);
        assertEquals("203", Constants.curEntity.getChannelId());

        // With interactive type "2" and a refetch, the same tap opens the live room of the
        // programme on air, room306, instead.
        row("radioStations", "broadCastId", "203").addProperty("interactiveModelType", "2");
        RadioListFragment fragment = (RadioListFragment) a.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        fragment.initData();
        settle();
        tapRow(list(a), 2);
        Intent room = started(a);
        assertEquals(LiveChatRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("room306", room.getStringExtra("roomId"));
        assertEquals("203", room.getStringExtra("broadcastId"));
    }

    @Test
    public void radioTabPinsInsteadOfOpening() throws Exception {
        DingRecorder recorder = new DingRecorder();
        EventBus.getDefault().register(recorder);
        // the shared tab instance may still sit in a main screen of an earlier test
        org.robolectric.util.ReflectionHelpers.setStaticField(RadioListFragment.class, "instance", null);
        // getInstance hands out the one shared tab fragment, hence the static field cleared just
        // above; host shows it in a bare FragmentActivity, where the head bar is visible.
        android.support.v4.app.FragmentActivity tab = host(RadioListFragment.getInstance());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_head).getVisibility());

        // On the tab, tapping station 202 starts nothing; one DingEvent with ding set and the
        // station's ids and name is posted instead.
        tapRow(list(tab), 1);
        assertNull(started(tab));
        assertEquals(1, recorder.events.size());
        DingEvent e = recorder.events.get(0);
        assertTrue(e.isDing());
        assertEquals("202", e.getBroadcastId());
        assertEquals("22", e.getRadioStationId());
        assertEquals("健康广播", e.getRadioName());
    }

    @Test
    public void stationWithoutAreaOnlyToasts() throws Exception {
        // An empty radioId on station 202 makes the tap show a toast instead of opening a page.
        row("radioStations", "broadCastId", "202").addProperty("radioId", "");
        RadioListActivity a = open(RadioListActivity.class, new Intent());
        tapRow(list(a), 1);
        assertNull(started(a));
        assertEquals("暂无电台专区", toast());
    }

    @Test
    public void failedLoadOffersRetry() throws Exception {
        // The broadcast list route answers nothing until restore runs, so the first load fails and
        // the failure layout replaces the pull-to-refresh frame.
        Runnable restore = silence("/interactive/broadcastList");
        RadioListActivity a = open(RadioListActivity.class, new Intent());
        assertEquals(View.VISIBLE, a.findViewById(R.id.load_fail_lly).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ptr_frame_layout).getVisibility());
        assertEquals("加载失败，请重试！", text(a.getWindow().getDecorView(), R.id.tv_failed));

        restore.run();
        // With the route back, tapping the failure layout loads again and the three rows appear.
        click(a.findViewById(R.id.load_fail_lly));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ptr_frame_layout).getVisibility());
        assertEquals(3, rows(list(a)).size());
    }
}
