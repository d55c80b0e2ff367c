/*
 * Opens the station page for each model type, and the radio tab's station fragment, with intents
 * built from a station's broadcast id, area id, name and an audio URL on the server.
 * Constants.modelType is set before each screen opens because the page shown depends on it; the
 * mode-four test reaches that page through a tap on the station list instead, which sets the value
 * itself. Static fragment instances are cleared before every test so each screen builds new
 * fragments. The pin test reads the users table on the server to follow the tracked station
 * through login, set and unset.
 */
package com.calvetia.reducefat.module.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.listen.RadioListActivity;
import com.calvetia.reducefat.module.live.chatroom.LiveChatRoomActivity;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The station page (RadioStationActivity, RadioStationFragment and the page of the station's
 * model type): today's programmes and the station's sections; a programme opens its live room;
 * pinning the station on the radio tab needs a login and changes the user's tracked station.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RadioStationTest extends RadioTestSupport {

    @Before
    public void freshFragments() {
        // The shared fragments of the radio tab outlive an earlier test's screens.
        ReflectionHelpers.setStaticField(RadioStationFragment.class, "instance", null);
        ReflectionHelpers.setStaticField(RadioMode1Fragment.class, "f", null);
        ReflectionHelpers.setStaticField(RadioMode2Fragment.class, "instance", null);
        ReflectionHelpers.setStaticField(RadioMode4Fragment.class, "instance", null);
    }

    /**
     * Builds the extras the station page is opened with; playUrl points at the audio file the
     * server serves, so the player gets a reachable stream.
     */
    private static Intent station(String broadcastId, String radioId, String name) {
        return new Intent().putExtra("broadcastId", broadcastId).putExtra("radioStationId", radioId)
                .putExtra("radioName", name).putExtra("playUrl", server.url() + "/files/audio.wav");
    }

    /** The pages of the programme gallery, laid out. */
    private static View onAirPage(RadioStationActivity a) throws Exception {
        // The picture is saved first because savePng measures and lays out the window at 720x1280,
        // and only after that do the pager's page views exist to be searched.
        savePng(a, "station-mode1");
        ZoomViewPager pager = a.findViewById(R.id.viewpager);
        // Returns the first page whose state text matches the on-air label; if none matches, the
        // test fails.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if ("正在直播".equals(text(page, R.id.tv_radio_live_state))) {
                return page;
            }
        }
        throw new AssertionError("no programme on air");
    }

    @Test
    public void stationPageShowsProgrammesAndOpensTheLiveRoom() throws Exception {
        Constants.modelType = "1";
        RadioStationActivity a = open(RadioStationActivity.class, station("201", "21", "城市之声"));
        assertEquals("城市之声", text(a.getWindow().getDecorView(), R.id.title_txt));
        assertEquals(View.GONE, a.findViewById(R.id.rl_head).getVisibility());
        ZoomViewPager pager = a.findViewById(R.id.viewpager);
        // Three programmes in the gallery, and the section list includes the expected section
        // name.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(listText((ListView) a.findViewById(R.id.radio_list_view)).contains("主播推荐"));

        // Tapping the on-air programme's image opens its live room with status "2", sets the
        // current column to "-1" and puts the room id into the current entity.
        click(onAirPage(a).findViewById(R.id.iv_radio_imgurl));
        Intent room = started(a);
        assertEquals(LiveChatRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("201", room.getStringExtra("broadcastId"));
        assertEquals("2", room.getStringExtra("status"));
        assertEquals("-1", Constants.curColumnId);
        assertEquals(room.getStringExtra("roomId"), Constants.curEntity.getColumnRoomId());
    }

    @Test
    public void pinningNeedsLoginAndTracksTheStation() throws Exception {
        Constants.modelType = "2";
        String url = server.url() + "/files/audio.wav";
        // The tab form of the fragment, hosted alone, shows the head bar with the station name and
        // the pin icon.
        FragmentActivity tab = host(RadioStationFragment.getInstance(true, "22", "健康广播", "202", url, "", "-1"));
        savePng(tab, "station-tab");
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_head).getVisibility());
        assertEquals("健康广播", text(tab.getWindow().getDecorView(), R.id.tv_radio_name));
        // Signed out, the pin icon only starts the login screen and the user row gets no tackId.
        click(tab.findViewById(R.id.iv_ding_radio));
        assertEquals(LoginByPhoneActivity.class.getName(), startedClass(tab));
        assertFalse(row("users", "id", "101").has("tackId"));

        // After sign-in, the first tap makes station 202 user 101's tracked station on the server
        // and in Constants.userMode, with model "2" matching the model type set above, and the
        // icon's tag becomes 2; the next tap removes both and sets the tag back to 1.
        signIn("13800000000");
        click(tab.findViewById(R.id.iv_ding_radio));
        assertEquals("默认电台设置成功！", toast());
        assertEquals("202", standin.BackendServer.str(row("users", "id", "101"), "tackId"));
        assertEquals("202", Constants.userMode.getTackId());
        assertEquals("2", Constants.userMode.getTackModel());
        assertEquals(2, tab.findViewById(R.id.iv_ding_radio).getTag());

        click(tab.findViewById(R.id.iv_ding_radio));
        assertEquals("解除默认电台成功！", toast());
        assertFalse(row("users", "id", "101").has("tackId"));
        assertNull(Constants.userMode.getTackId());
        assertEquals(1, tab.findViewById(R.id.iv_ding_radio).getTag());
    }

    @Test
    public void modeTwoShowsTheLiveBarAndSections() throws Exception {
        Constants.modelType = "2";
        RadioStationActivity a = open(RadioStationActivity.class, station("202", "22", "健康广播"));
        savePng(a, "station-mode2");
        // Model type 2 shows the play bar with the on-air text, and the station's sections below
        // it.
        assertEquals(View.VISIBLE, a.findViewById(R.id.radio_play_bar).getVisibility());
        assertTrue(text(a.getWindow().getDecorView(), R.id.tv_live_name).startsWith("正在直播："));
        assertTrue(listText((ListView) a.findViewById(R.id.radio_list_view)).contains("健康课程"));
    }

    /** A station of model type 4, reached from the station list, lists today's programmes. */
    @Test
    public void modeFourListsTodaysProgrammes() throws Exception {
        // Adds a fourth station of model type 4 with one column whose programme runs from 00:00:00
        // to 23:59:59, so the column shows as on air whenever the test runs.
        server.table("radioStations").add(json("{broadCastId:'204',broadCastName:'悦听调频',radioId:'24',logoUrl:'/files/picture.png',"
                + "liveImg:'',playUrl:'/files/audio.wav',modelType:'4',interactiveModelType:'2',switchStatus:'1',clickCount:'300'}"));
        server.table("liveColumns").add(json("{columnId:'307',columnName:'悦听全天',broadcastId:'204',columnRoomId:'room307',"
                + "logo:'/files/picture.png',praiseNum:1,anchors:['501']}"));
        server.table("programmes").add(json("{id:'3107',columnId:'307',startTime:'00:00:00',endTime:'23:59:59',replayUrl:'/files/audio.wav'}"));

        RadioListActivity list = open(RadioListActivity.class, new Intent());
        // Row 3 is the new station; the tap sets modelType to "4", and the started intent is then
        // opened directly as the station page.
        tapRow((ListView) list.findViewById(R.id.list_view_radio), 3);
        assertEquals("4", Constants.modelType);
        RadioStationActivity a = open(RadioStationActivity.class, started(list));
        savePng(a, "station-mode4");
        List<View> rows = rows((ListView) a.findViewById(R.id.radio_list_view_mode4));
        assertEquals(1, rows.size());
        assertEquals("悦听全天", text(rows.get(0), R.id.radiomode4_item_acolumname));
        assertEquals("正在直播", text(rows.get(0), R.id.radiomode4_item_state));

        // Tapping the column's row opens its live room, room307.
        click(rows.get(0));
        Intent room = started(a);
        assertEquals(LiveChatRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("room307", room.getStringExtra("roomId"));
    }

    /**
     * Parses the short JSON written above with single quotes and unquoted keys, which Gson's
     * JsonParser accepts because it parses leniently.
     */
    private static JsonObject json(String s) {
        return new JsonParser().parse(s).getAsJsonObject();
    }
}
