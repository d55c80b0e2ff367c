/*
 * Checks the discovery grid, its service tiles and the game list against the backend tables, using
 * the views, the captured intents, toasts and the table rows. The shop and game tiles depend on
 * featureSwitches rows and on static fields in DiscoveryFragment. Because those fields hold state
 * across activities, the setup resets them before each test, and switchOn edits the rows before a
 * screen is opened so its first load sees them. The game test then reads the games and gamePlays
 * tables to see which taps were recorded as plays.
 */
package com.calvetia.reducefat.components.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.calvetia.reducefat.Api.TestUsers;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.WebAreaTestSupport;
import com.calvetia.reducefat.components.discovery.game.GameListActivity;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.components.webinfo.YouzanActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.BackendServer;

/**
 * Discovery: the entry grid, the service tiles with the shop and game tiles turned on by the
 * server's switches, and the game list whose games open in the web page screen.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiscoveryTest extends WebAreaTestSupport {

    @Before
    public void switchesAsAtStart() {
        // These switch and shop fields are static, so they outlive a single activity. Resetting
        // them keeps one test's switch answer from carrying into the next.
        DiscoveryFragment.isOpenSC = false;
        DiscoveryFragment.isOpenYX = false;
        DiscoveryFragment.url = "http://kdt.im/mEpgh66QE";
        DiscoveryFragment.name = "商城";
    }

    private void switchOn(String type, String title, String playUrl) {
        // Sets status "1", the title and the playUrl on every featureSwitches row whose type
        // matches. Rows of other types are left as they are, and nothing is added when no row
        // matches.
        for (JsonObject sw : BackendServer.rows(server.table("featureSwitches"))) {
            if (type.equals(BackendServer.str(sw, "type"))) {
                sw.addProperty("status", "1");
                sw.addProperty("title", title);
                sw.addProperty("playUrl", playUrl);
            }
        }
    }

    @Test
    public void theGridShowsEachEntryAndTheSwitchesTurnOnTheShopAndGames() throws Exception {
        // Type "2" drives the shop tile (yz_image) with this title and URL. Type "1" drives the
        // game tile (yt_image), which needs no URL.
        switchOn("2", "健康商城", server.url() + "/shop/home");
        switchOn("1", "游戏", "");
        DiscoveryActivity a = open(DiscoveryActivity.class);
        settle();
        GridView grid = a.findViewById(R.id.gv_discovery);
        List<View> cells = rows(grid);
        // The grid shows eight entries, checked by the first and last labels and by the first
        // cell's icon.
        assertEquals(8, cells.size());
        assertEquals("人气榜", text(cells.get(0), R.id.tv_discovery));
        assertEquals("同城热门", text(cells.get(7), R.id.tv_discovery));
        assertNotNull(((ImageView) cells.get(0).findViewById(R.id.iv_discovery)).getDrawable());
        // the switches' answer turns the tiles on at the first opening
        savePng(a, "discovery");
        assertEquals(View.VISIBLE, a.findViewById(R.id.yz_image).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.yt_image).getVisibility());
        // The shop tile passes the URL and title from its switch row, as "url" and "htmltitle".
        click(a.findViewById(R.id.yz_image));
        Intent shop = nextStarted(a);
        assertEquals(YouzanActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(server.url() + "/shop/home", shop.getStringExtra("url"));
        assertEquals("健康商城", shop.getStringExtra("htmltitle"));
        click(a.findViewById(R.id.yt_image));
        assertEquals(GameListActivity.class.getName(), startedClass(a));
    }

    @Test
    public void switchedOffTilesStayHiddenAndTheOtherTilesOpenTheirPages() throws Exception {
        open(DiscoveryActivity.class);
        settle();
        // Only the second opening is checked. With every switch still off, both tiles stay GONE
        // even after an earlier load of the switches.
        DiscoveryActivity again = open(DiscoveryActivity.class);
        settle();
        assertEquals(View.GONE, again.findViewById(R.id.yz_image).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.yt_image).getVisibility());

        // The zgz tile opens MusicHtmlActivity with a fixed title and link and with type "4".
        click(again.findViewById(R.id.zgz_image));
        Intent page = nextStarted(again);
        assertEquals(MusicHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("找工作", page.getStringExtra("htmltitle"));
        assertEquals("http://jump.luna.58.com/i/271c", page.getStringExtra("htmlurl"));
        assertEquals("4", page.getStringExtra("type"));

        // The pp tile only shows a toast; nextStarted returning null confirms that no activity was
        // started.
        click(again.findViewById(R.id.pp_image));
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(again));
    }

    private JsonObject game(String id) {
        // Looks up the games row by gameId, so the play counts can be read after the taps.
        return BackendServer.first(server.table("games"), "gameId", id);
    }

    @Test
    public void aGameOpensInTheWebPageAndItsPlayIsCounted() throws Exception {
        GameListActivity a = open(GameListActivity.class);
        settle();
        savePng(a, "games");
        ListView list = a.findViewById(R.id.list_view);
        View row = rows(list).get(0);
        assertEquals("热量知多少", text(row, R.id.names));
        assertEquals("320在玩", text(row, R.id.game_number));

        click(row.findViewById(R.id.game_paly)); // a guest plays
        settle();
        Intent page = nextStarted(a);
        assertEquals(MusicHtmlActivity.class.getName(), page.getComponent().getClassName());
        // The guest's page URL carries the gameId and the guest mobileId, with ts_type "1". The
        // play raises gameCount from 320 to 321 and adds a gamePlays row with userId "-1".
        assertEquals(server.url() + "/files/game.html?gameId=1001&mobileId=guestuser0000000000demo001",
                page.getStringExtra("htmlurl"));
        assertEquals("1", page.getStringExtra("ts_type"));
        assertEquals("321", game("1001").get("gameCount").getAsString());
        assertEquals("-1", BackendServer.str(BackendServer.rows(server.table("gamePlays")).get(0), "userId"));

        TestUsers.signIn("101", "", "小脂");
        // After sign-in, the URL carries mobileId 101 instead of the guest id. The second game's
        // count stays at 150.
        click(rows(list).get(1).findViewById(R.id.choiceness_mains)); // the row: the page opens, no play is counted
        settle();
        Intent userPage = nextStarted(a);
        assertEquals(server.url() + "/files/game.html?gameId=1002&mobileId=101", userPage.getStringExtra("htmlurl"));
        assertFalse(userPage.hasExtra("ts_type"));
        assertEquals("150", game("1002").get("gameCount").getAsString());
    }
}
