/*
 * Opens the message hub and the search screen directly from their manifest entries, signed out as
 * freshState leaves things. For the hub, each row is tapped, the intent it started is taken with
 * nextStarted, and for most rows that intent is used to build the next screen so that its title
 * and row count can be checked. For search, the test checks the history and hot tag FlowLayouts,
 * the fill of the search box from a tag, and the clearing of the history.
 */
package com.module.ljpart.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.module.ModuleTestSupport;
import com.module.ljpart.R;
import com.module.ljpart.view.FlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The message hub and its rows (comments, @me and praise in one screen told apart by "type", the
 * system notices, the fans), and the tag search. Nothing in the app starts either screen; they are
 * opened here through their manifest entries.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineMessageActivityTest extends ModuleTestSupport {

    @Test
    public void theHubsRowsOpenTheirLists() throws Exception {
        MineMessageActivity hub = Robolectric.buildActivity(MineMessageActivity.class, new Intent(app, MineMessageActivity.class)).setup().get();
        savePng(hub, "message");

        click(hub.findViewById(R.id.ll_atmine));
        Intent atMe = nextStarted(hub);
        // @me and praise both open MineCommentActivity, and the int "type" extra (2 here) decides
        // its title and rows.
        assertEquals(2, atMe.getIntExtra("type", 0));
        MineCommentActivity comments = Robolectric.buildActivity(MineCommentActivity.class, atMe).setup().get();
        assertEquals("@我的", text(comments.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(4, rows(comments.<RecyclerView>findViewById(R.id.recycleview)).size());

        click(hub.findViewById(R.id.ll_parise));
        MineCommentActivity praise = Robolectric.buildActivity(MineCommentActivity.class, nextStarted(hub)).setup().get();
        assertEquals("赞", text(praise.getWindow().getDecorView(), R.id.tv_title));
        // The praise intent is passed on without being inspected, and its title and six rows show
        // which type it carried.
        assertEquals(6, rows(praise.<RecyclerView>findViewById(R.id.recycleview)).size());

        click(hub.findViewById(R.id.ll_system_notice));
        Intent notice = nextStarted(hub);
        assertEquals(MineNoticeActivity.class.getName(), notice.getComponent().getClassName());
        MineNoticeActivity notices = Robolectric.buildActivity(MineNoticeActivity.class, notice).setup().get();
        savePng(notices, "notice");
        assertEquals("系统通知", text(notices.getWindow().getDecorView(), R.id.tv_title));

        click(hub.findViewById(R.id.ll_fans));
        // The fans row is checked only by the class it starts; that screen is not built here.
        assertEquals(FansListActivity.class.getName(), nextStarted(hub).getComponent().getClassName());
    }

    @Test
    public void aTagFillsTheSearchAndHistoryCanBeCleared() throws Exception {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, new Intent(app, SearchActivity.class)).setup().get();
        savePng(a, "search");
        FlowLayout history = a.findViewById(R.id.flowlayout_top);
        FlowLayout hot = a.findViewById(R.id.flowlayout_bottom);
        // The history shows ten tags when the screen opens.
        assertEquals(10, history.getChildCount());
        // the tags wrap onto more than one line
        assertTrue(hot.getChildAt(9).getTop() > hot.getChildAt(0).getTop());

        // Tapping the third hot tag copies its text, 减脂, into the search box.
        click(hot.getChildAt(2));
        assertEquals("减脂", ((EditText) a.findViewById(R.id.et_search)).getText().toString());
        // Clearing empties only the history, and the ten hot tags stay.
        click(a.findViewById(R.id.tv_clean));
        assertEquals(0, history.getChildCount());
        assertEquals(10, hot.getChildCount());
    }
}
