/*
 * Tests the ranking screen reached from a live chat room and opened directly. Tapping the room's
 * points row must start RankingActivity with rankingType "JF", and that screen must have four
 * tabs. On the whole-time page, anchors are ordered by points received. Opened with type "3", the
 * same page orders columns by flowers. Both tests read the fourth page's list text through
 * totalPage and check order by comparing where two names appear in it.
 */
package com.calvetia.reducefat.module.live.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.anchor.info.TabsPagerAdapter;
import com.calvetia.reducefat.module.live.LiveTestSupport;
import com.calvetia.reducefat.module.live.chatroom.LiveChatRoomActivity;

import org.junit.Test;

public class RankingActivityTest extends LiveTestSupport {

    /** The rows of the whole-time page (the fourth tab). */
    private static String totalPage(RankingActivity r) throws InterruptedException {
        ViewPager pager = (ViewPager) r.findViewById(R.id.view_pager);
        // Index 3 is the fourth tab. The pager is moved there and allowed to settle before the
        // adapter's item is asked for its view.
        pager.setCurrentItem(3);
        settle();
        // The page's view is taken from the adapter's fragment for position 3.
        View page = ((TabsPagerAdapter) pager.getAdapter()).getItem(3).getView();
        return listText((ListView) page.findViewById(R.id.rank_list_view));
    }

    @Test
    public void pointsRowOfTheRoomOpensTheAnchorsRankedByPointsReceived() throws Exception {
        LiveChatRoomActivity room = room("301", "3101", "2");
        click(room.findViewById(R.id.ll_score));
        Intent i = started(room);
        // The points row starts the ranking with type "JF".
        assertEquals("JF", i.getStringExtra("rankingType"));
        RankingActivity r = open(RankingActivity.class, i);
        assertEquals(4, ((TabLayout) r.findViewById(R.id.tab_layout)).getTabCount());
        String total = totalPage(r);
        savePng(r, "live-ranking");
        // 501 got 150 points of gifts, 201 got 30
        assertTrue(total, total.indexOf("晓雨") >= 0 && total.indexOf("晓雨") < total.indexOf("健身主播阿杰"));
    }

    @Test
    public void praiseRankingListsTheColumnsByFlowers() throws Exception {
        // This test skips the room and starts the ranking with rankingType "3" directly.
        RankingActivity r = open(RankingActivity.class, new Intent().putExtra("rankingType", "3"));
        String total = totalPage(r);
        // The indexOf(...) >= 0 check requires the first name to be present. The smaller-index
        // check requires it to appear earlier in the list. If the second name is missing, its
        // indexOf is -1, so the check fails as well.
        assertTrue(total, total.indexOf("早安城市") >= 0 && total.indexOf("早安城市") < total.indexOf("城市午间"));
    }
}
