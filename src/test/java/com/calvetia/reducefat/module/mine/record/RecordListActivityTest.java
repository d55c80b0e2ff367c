/*
 * Checks the play history in two ways. The played helper sets the shared current column and song,
 * calls the player service's saveToLocal and waits until the store holds one more record; the
 * first test then reads, taps and clears the list screen. The second test inserts records into the
 * store directly, 21 in a row and then one repeat. The store is a static singleton, so a @Before
 * hook drops it before each test and each test gets a freshly built instance.
 */
package com.calvetia.reducefat.module.mine.record;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.brinonor.library.helper.user.AlbumInfoBean;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.record.RecordBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.service.XlPlayerService;
import com.calvetia.reducefat.module.mine.MineTestSupport;
import com.calvetia.reducefat.module.play.PlaySongActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Play history: what the player saves is listed newest first, replays, and is cleared; the store
 * keeps the last 20 and moves a replayed item to the top.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordListActivityTest extends MineTestSupport {

    @Before
    public void freshStore() {
        // Nulling the static field makes the next getInstance build a new helper; without this a
        // helper left by an earlier test would be reused.
        ReflectionHelpers.setStaticField(RecordDBHelper.class, "mInstance", null);
    }

    /** What the player service saves when a programme of column -2 plays. */
    private void played(XlPlayerService player, String id, String name) throws Exception {
        Constants.curColumnId = "-2";
        AlbumInfoBean.AlbumSongInfo song = new AlbumInfoBean.AlbumSongInfo();
        song.setId(id);
        song.setName(name);
        song.setAnchorperson("阿杰");
        song.setPlayUrl(server.url() + "/files/audio.wav");
        Constants.curSong = song;
        // The size is read before the save so the wait below can tell when the save has landed;
        // awaitMain polls the condition instead of asserting at once.
        int before = RecordDBHelper.getInstance(app).findAll().size();
        player.saveToLocal();
        awaitMain(() -> RecordDBHelper.getInstance(app).findAll().size() > before);
    }

    @Test
    public void recentPlaysAreListedReplayedAndCleared() throws Exception {
        // One service is created once and used for both saves.
        XlPlayerService player = Robolectric.buildService(XlPlayerService.class).create().get();
        played(player, "7001", "燕麦的一百种吃法");
        played(player, "7002", "晚餐怎么吃");

        RecordListActivity a = open(RecordListActivity.class);
        ListView list = a.findViewById(R.id.listView);
        savePng(a, "history");
        // Newest first: 7002 was saved last, so it is row 0 and 7001 is row 1.
        assertEquals("晚餐怎么吃", text(rows(list).get(0), R.id.name_txt));
        assertEquals("燕麦的一百种吃法", text(rows(list).get(1), R.id.name_txt));

        // Tapping the older row is expected to start the song player screen.
        tapRow(list, 1);
        assertEquals(PlaySongActivity.class.getName(), startedClass(a));

        // The title's right text clears the history, but only after the confirm dialog is
        // accepted; then the store is empty and the empty label shows.
        click(a.findViewById(R.id.right_txt));
        confirmDialog();
        assertEquals(0, RecordDBHelper.getInstance(app).findAll().size());
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_txt).getVisibility());
    }

    @Test
    public void storeKeepsTwentyAndMovesAReplayToTheTop() {
        RecordDBHelper store = RecordDBHelper.getInstance(app);
        // 21 inserts into a store capped at 20: ids run 1 to 21, newest first, so "1" is dropped,
        // "21" is at index 0 and "2" is at index 19.
        for (int i = 1; i <= 21; i++) {
            store.insert(record(String.valueOf(i)));
        }
        List<RecordBean> all = store.findAll();
        assertEquals(20, all.size());
        assertEquals("21", all.get(0).getRecordId());
        assertEquals("2", all.get(19).getRecordId());

        // Id "5" is already stored, so inserting it again must keep the size at 20 and move it to
        // index 0 instead of adding a second copy.
        store.insert(record("5"));
        all = store.findAll();
        assertEquals(20, all.size());
        assertEquals("5", all.get(0).getRecordId());
    }

    private static RecordBean record(String id) {
        RecordBean r = new RecordBean();
        r.setRecordId(id);
        r.setName("节目" + id);
        // Column "-2" matches the records the player saves in the first test.
        r.setColumnId("-2");
        r.setDate(String.valueOf(System.currentTimeMillis()));
        return r;
    }
}
