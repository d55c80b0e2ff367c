/*
 * Loads the activity list through ActivityApi against the backend and shows it with
 * EventListAdapter in a ListView on a blank activity. It then checks each row's text and the
 * comment link. Result collects the asynchronous callback, and await() hands back its bean. The
 * comment check signs a user in first, because the stored count is keyed on that user.
 */
package com.calvetia.reducefat.components.eventlist;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.calvetia.reducefat.Api.TestUsers;
import com.calvetia.reducefat.Api.activity.ActivityApi;
import com.calvetia.reducefat.Api.activity.ActivityListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.WebAreaTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The event list rows (nothing in the app shows them yet): an activity's dates, counts and state,
 * and the comment link, which remembers the comment count it saw.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EventListAdapterTest extends WebAreaTestSupport {

    @Test
    public void rowsShowTheActivitiesAndTheCommentLinkRemembersTheCount() throws Exception {
        // Result collects the API callback, so await() returns only after the list has been
        // delivered.
        Result<ActivityListBean> r = new Result<>(app);
        new ActivityApi().getActivityList(app, "", r);
        List<ActivityListBean.activityListItem> items = r.await().bean.getCon();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The adapter is attached to a ListView the test creates itself, since no screen in the
        // app shows these rows.
        ListView list = new ListView(a);
        a.setContentView(list);
        list.setAdapter(new EventListAdapter(a, items));
        savePng(a, "event-list");

        List<View> rows = rows(list);
        View open = rows.get(0);
        assertEquals("全民健走挑战", text(open, R.id.eventlist_item_title));
        assertEquals("活动时间：2020.05.01-2099.12.31", text(open, R.id.eventlist_item_summary));
        assertEquals("6评论", text(open, R.id.eventlist_comment_num));
        assertEquals("1200人", text(open, R.id.click_number));
        // The state label comes from the activity's data: the first row reads "进行中" and the second
        // "已结束".
        assertEquals("进行中", text(open, R.id.event_state));
        assertEquals("已结束", text(rows.get(1), R.id.event_state));

        // Signs in before the click because the stored key joins the ids: correlate id 1301
        // followed by user id 101 gives "1301101".
        TestUsers.signIn("101", "", "小脂");
        click(open.findViewById(R.id.comment_number_lin));
        Intent comments = nextStarted(a);
        assertEquals("com.calvetia.reducefat.module.comment.WebCommentActivity", comments.getComponent().getClassName());
        assertEquals("1301", comments.getStringExtra("correlateId"));
        // The value 6 is the comment count shown in the row, "6评论", stored when the link was
        // tapped.
        assertEquals(6, a.getSharedPreferences(a.getPackageName(), Context.MODE_PRIVATE).getInt("1301101", -1));
    }
}
