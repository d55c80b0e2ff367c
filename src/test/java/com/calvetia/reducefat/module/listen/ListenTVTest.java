/*
 * Tests the TV screens. ListenTVActivity's grid switches between live channels and on-demand
 * programmes; tapping one starts TVLiveActivity or TVDemandActivity with the resource's extras.
 * Opening those activities with the captured Intents starts playback and fills the static
 * Constants fields the assertions read: curColumnId, curSong and tvDemandList. The last test
 * blanks a channel's address on the server row to check that no screen opens.
 */
package com.calvetia.reducefat.module.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.radio.RadioTestSupport;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Listening to TV (ListenTVActivity): the live and on-demand tabs from the server; a live channel
 * plays on TVLiveActivity (column "-5"), an on-demand programme on TVDemandActivity (column "-6")
 * with its episodes.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListenTVTest extends RadioTestSupport {

    @Test
    public void tabsOpenTheLiveChannelAndTheProgramme() throws Exception {
        ListenTVActivity a = open(ListenTVActivity.class, new Intent());
        savePng(a, "tv");
        GridView grid = a.findViewById(R.id.tv_gridview);
        assertEquals("健康频道", text(rows(grid).get(0), R.id.tv_resource_name));
        tapRow(grid, 0);
        Intent live = started(a);
        assertEquals(TVLiveActivity.class.getName(), live.getComponent().getClassName());
        // The title extra key is spelled "tittle"; the assertion must use that exact key.
        assertEquals("健康频道", live.getStringExtra("tittle"));
        assertEquals("801", live.getStringExtra("resourceId"));

        // Opening the live screen with the Intent just captured starts playback. That sets column
        // "-5" and gives curSong the resourceUrl extra as its play address.
        TVLiveActivity channel = open(TVLiveActivity.class, live);
        savePng(channel, "tv-live");
        assertEquals("-5", Constants.curColumnId);
        assertEquals(live.getStringExtra("resourceUrl"), Constants.curSong.getPlayUrl());

        // The on-demand radio button reloads the same grid view, so the earlier grid reference now
        // shows programmes.
        click(a.findViewById(R.id.tv_demand_radio));
        assertEquals("养生堂", text(rows(grid).get(0), R.id.tv_resource_name));
        tapRow(grid, 0);
        Intent demand = started(a);
        assertEquals(TVDemandActivity.class.getName(), demand.getComponent().getClassName());
        assertEquals("802", demand.getStringExtra("resourceId"));
    }

    @Test
    public void onDemandPlaysItsEpisodes() throws Exception {
        // The on-demand screen is opened directly, with programme 802 and a served audio file as
        // its address.
        TVDemandActivity a = open(TVDemandActivity.class, new Intent()
                .putExtra("resourceId", "802").putExtra("resourceUrl", server.url() + "/files/audio.wav"));
        savePng(a, "tv-demand");
        ListView episodes = a.findViewById(R.id.list_view);
        assertEquals(3, episodes.getCount());
        assertEquals("养生堂 第2期", text(rows(episodes).get(1), R.id.tv_demand_name));
        assertEquals("-6", Constants.curColumnId);
        // playback started from the programme's address takes the first episode's name
        assertEquals("养生堂 第1期", Constants.curSong.getName());
        // All three episodes are kept in tvDemandList as the play queue.
        assertEquals(3, Constants.tvDemandList.size());

        tapRow(episodes, 1);
        // Tapping episode 2 switches curSong to id 8022, and its provider name carries programme
        // id 802.
        assertEquals("8022", Constants.curSong.getId());
        assertEquals("802", Constants.curSong.getProviderName());
    }

    @Test
    public void channelWithoutAddressOnlyToasts() throws Exception {
        // The seeded row is changed before the screen loads, so channel 801 arrives with an empty
        // address.
        row("tvResources", "resourceId", "801").addProperty("resourceUrl", "");
        ListenTVActivity a = open(ListenTVActivity.class, new Intent());
        tapRow((GridView) a.findViewById(R.id.tv_gridview), 0);
        // A null Intent means nothing was started; the only reaction is the toast.
        assertNull(started(a));
        assertEquals("暂无播放地址", toast());
    }
}
