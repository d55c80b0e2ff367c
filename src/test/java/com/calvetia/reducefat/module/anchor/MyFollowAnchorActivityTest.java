/*
 * Checks the list of anchors the signed-in user follows. User 101's single followed anchor is
 * shown and opens its page with id 201, while 104, who follows no one, sees the empty notice and a
 * hidden list.
 */
package com.calvetia.reducefat.module.anchor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.anchor.info.AnchorInfoDetailActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The anchors the signed-in user follows, from the server, each opening its anchor page. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyFollowAnchorActivityTest extends AnchorTestSupport {

    @Test
    public void listsTheFollowedAnchorsAndOpensOne() throws Exception {
        signIn("13800000000"); // 101 follows anchor 201
        MyFollowAnchorActivity a = open(MyFollowAnchorActivity.class, new Intent());
        savePng(a, "follows");
        ListView list = (ListView) a.findViewById(R.id.list_view_anchor);
        List<View> rows = rows(list);
        // There is exactly one row, because 101 follows only anchor 201, and that anchor's fan
        // count is this one follow.
        assertEquals(1, rows.size());
        assertEquals("健身主播阿杰", text(rows.get(0), R.id.tv_anchor_name));
        assertEquals("健身主播阿杰：", text(rows.get(0), R.id.tv_fans_nick_name)); // the list's fansNickName names the person
        assertEquals("1", text(rows.get(0), R.id.tv_fans_num));

        // Tapping the row passes anchor id 201 to the anchor page.
        tapRow(list, 0);
        Intent page = nextStarted(a);
        assertEquals(AnchorInfoDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("201", page.getStringExtra("anchorId"));
    }

    @Test
    public void nobodyFollowedShowsTheEmptyText() throws Exception {
        signIn("13900000003"); // 104 follows no one
        MyFollowAnchorActivity a = open(MyFollowAnchorActivity.class, new Intent());
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_favorite).getVisibility());
        assertEquals("暂无关注的主播", text(a, R.id.no_favorite));
        assertEquals(View.GONE, a.findViewById(R.id.list_view_anchor).getVisibility());
    }
}
