/*
 * Tests the radio portal and a section's "more" list against seeded server data. The private
 * helpers open the portal with an empty Intent and find a section's row by index. They then take
 * that section's inner grid or list by view id, so each test reaches items as portal → section →
 * items. Taps are checked through the Intent that was started and through static Constants fields,
 * such as modelType, curSong, curColumnId and curEntity, that the taps set.
 */
package com.calvetia.reducefat.module.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.play.PlayActivity;
import com.calvetia.reducefat.module.play.PlaySongActivity;
import com.calvetia.reducefat.module.radio.RadioStationActivity;
import com.calvetia.reducefat.module.radio.RadioTestSupport;
import com.calvetia.reducefat.module.single.AlbumActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The radio portal (ListenRadioActivity with ListenRadioAdapter and its section adapters) and a
 * section's "more" list (ClickMoreRadioActivity): sections from the server; an album opens the
 * album page, a programme plays on demand, a station opens its page or plays live, and the paid
 * album stays behind its page.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListenRadioTest extends RadioTestSupport {

    /**
     * The portal takes no extras; all its sections come from the server.
     */
    private ListenRadioActivity portal() throws Exception {
        return open(ListenRadioActivity.class, new Intent());
    }

    /** The section row at that index of the portal. */
    private static View section(ListenRadioActivity a, int index) {
        // The index is the row's place in list_view, following seed order: 0 is local stations, 1
        // programmes, 2 paid and free albums, and 4 stations on air.
        return rows((ListView) a.findViewById(R.id.list_view)).get(index);
    }

    /**
     * Album and station sections hold a three-column grid (three_gridView), while programme and
     * live sections hold a list (listView). The AbsListView return type covers both, and the
     * caller passes the id that matches the section.
     */
    private static AbsListView items(View section, int id) {
        return section.findViewById(id);
    }

    @Test
    public void portalShowsSectionsAndOpensTheirItems() throws Exception {
        ListenRadioActivity a = portal();
        savePng(a, "portal");
        assertEquals("听广播", text(a.getWindow().getDecorView(), R.id.title_txt));
        // The seed gives five sections, so the count fixes the section indexes used below.
        assertEquals(5, ((ListView) a.findViewById(R.id.list_view)).getCount());
        assertEquals("本地电台", text(section(a, 0), R.id.choice_title_txt));
        assertEquals("精品专辑", text(section(a, 2), R.id.choice_title_txt));

        AbsListView albums = items(section(a, 2), R.id.three_gridView);
        assertEquals("轻断食入门", text(rows(albums).get(0), R.id.listen_item_name));
        tapRow(albums, 0);
        Intent album = started(a);
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // The album id travels as the "zjId" extra; the first album is 401.
        assertEquals("401", album.getStringExtra("zjId"));

        AbsListView stations = items(section(a, 0), R.id.three_gridView);
        assertEquals(3, stations.getCount());
        tapRow(stations, 1);
        Intent station = started(a);
        assertEquals(RadioStationActivity.class.getName(), station.getComponent().getClassName());
        assertEquals("202", station.getStringExtra("broadcastId"));
        // Opening a station also sets the global Constants.modelType, which the assertion reads
        // back as "2".
        assertEquals("2", Constants.modelType);
    }

    @Test
    public void moreListsTheWholeSection() throws Exception {
        ListenRadioActivity a = portal();
        click(section(a, 2).findViewById(R.id.more_layout));
        Intent more = started(a);
        assertEquals(ClickMoreRadioActivity.class.getName(), more.getComponent().getClassName());
        // The album section opens the "more" list with layout 0 and its section id 3013.
        assertEquals(0, more.getIntExtra("layout", -1));
        assertEquals("3013", more.getStringExtra("sectionId"));

        ClickMoreRadioActivity list = open(ClickMoreRadioActivity.class, more);
        savePng(list, "portal-more");
        assertEquals("精品专辑", text(list.getWindow().getDecorView(), R.id.title_txt));
        GridView grid = list.findViewById(R.id.more_radio_gridview);
        // The "more" grid holds the section's two albums; row 1 is album 402.
        assertEquals(2, grid.getCount());
        assertEquals("21天减脂训练营", text(rows(grid).get(1), R.id.listen_item_name));
        tapRow(grid, 1);
        assertEquals("402", started(list).getStringExtra("zjId"));

        // The stations section's "more" opens RadioListActivity rather than
        // ClickMoreRadioActivity.
        click(section(a, 0).findViewById(R.id.more_layout));
        assertEquals(RadioListActivity.class.getName(), startedClass(a));
    }

    @Test
    public void programmeItemPlaysOnDemand() throws Exception {
        ListenRadioActivity a = portal();
        AbsListView programmes = items(section(a, 1), R.id.listView);
        assertEquals("什么是轻断食", text(rows(programmes).get(0), R.id.listen_item_name));
        // Programme rows hide the play button, so only tapping the row starts on-demand playback.
        assertEquals(View.GONE, rows(programmes).get(0).findViewById(R.id.listen_item_play).getVisibility());
        tapRow(programmes, 0);
        assertEquals(PlaySongActivity.class.getName(), startedClass(a));
    }

    /** Quick play of a paid album the user has not bought opens the album page instead of playing. */
    @Test
    public void quickPlayOfAPaidAlbumOpensItsPage() throws Exception {
        ListenRadioActivity a = portal();
        List<View> albums = rows(items(section(a, 2), R.id.three_gridView));
        // This is the play button of album 402, the paid album the user has not bought.
        click(albums.get(1).findViewById(R.id.listen_item_play));
        Intent album = started(a);
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("402", album.getStringExtra("zjId"));
        // curSong is still null, which shows nothing was queued to play.
        assertNull(Constants.curSong);
    }

    /** The stations on air: link type 3 plays the live stream (interactive type "1"), another type opens the station. */
    @Test
    public void liveListPlaysOrOpensByLinkType() throws Exception {
        ListenRadioActivity a = portal();
        AbsListView live = items(section(a, 4), R.id.listView);
        assertEquals(3, live.getCount());
        // Row 2 is the link-type-3 entry, so tapping it plays live instead of opening the station.
        tapRow(live, 2);
        assertEquals(PlayActivity.class.getName(), startedClass(a));
        // Live playback marks the column as "-1" and records channel 203 on curEntity.
        assertEquals("-1", Constants.curColumnId);
        assertEquals("203", Constants.curEntity.getChannelId());

        tapRow(items(section(a, 4), R.id.listView), 0);
        Intent station = started(a);
        assertEquals(RadioStationActivity.class.getName(), station.getComponent().getClassName());
        // Row 0 is of another link type and opens station 201.
        assertEquals("201", station.getStringExtra("broadcastId"));
    }
}
