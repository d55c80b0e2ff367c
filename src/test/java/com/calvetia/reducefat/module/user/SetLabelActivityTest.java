/*
 * Drives the label-choice pages under Robolectric against the test server. Before each test it
 * fetches the label list through UserApi, the way the start screen does, and empties the
 * "labellist" preference. The first test picks labels on page 0 and page 1 and checks two things:
 * each commit appends the chosen id and a comma to the preference, and it starts the next page or
 * the main screen. The second test checks that committing with nothing chosen, or pressing back,
 * leaves the page open and the preference untouched.
 */
package com.calvetia.reducefat.module.user;

import static com.calvetia.reducefat.module.user.AccountTesting.click;
import static com.calvetia.reducefat.module.user.AccountTesting.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinonor.library.helper.user.LabelBean;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.User.UserApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.homepage.MainActivitys;
import com.calvetia.reducefat.module.user.label.SetLabelActivity;
import com.calvetia.reducefat.util.SharePreferenceDataUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.ServerTestBase;

/**
 * The label pages (nothing in the app opens them; reached through the manifest entry), walked
 * through the label list that the start screen loads from the server: the chosen ids are kept in
 * "labellist", which the next login sends to the server.
 */
public class SetLabelActivityTest extends ServerTestBase {

    @Before
    public void labelsFromTheServer() throws Exception {
        // what StartActivity does at the first start
        Result<LabelBean> r = new Result<>(app);
        // gettagList answers through the Result callback, and await blocks until it has, so
        // Constants.labelList is filled before any page is built from it.
        new UserApi().gettagList(app, r);
        Constants.labelList = r.await().bean.getCon();
        // The preference is shared app state and the assertions compare exact strings such as
        // "3,". Without this reset, a value left by another test would change them.
        SharePreferenceDataUtil.setSharedStringData(app, "labellist", "");
    }

    private static SetLabelActivity page(int index) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SetLabelActivity.class)
                .putExtra("pageIndex", index);
        // setup() runs create, start and resume and makes the activity visible, so the label rows
        // exist by the time pick looks them up.
        return Robolectric.buildActivity(SetLabelActivity.class, intent).setup().get();
    }

    /** The label at that position (rows of three). */
    private static void pick(SetLabelActivity a, int i) {
        // The labels are horizontal rows of three inside set_label_layout. For example, index 4
        // maps to row 4 / 3 = 1 and column 4 % 3 = 1.
        LinearLayout rows = (LinearLayout) a.findViewById(R.id.set_label_layout);
        ((ViewGroup) rows.getChildAt(i / 3)).getChildAt(i % 3).performClick();
        // Idling the main looper runs any work the click posted, so the choice is applied before
        // the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choosingOnEachPageKeepsTheIdsAndEndsOnTheMainScreen() throws Exception {
        SetLabelActivity first = page(0);
        assertEquals("你的减脂目标", ((TextView) first.findViewById(R.id.set_label_tittle)).getText().toString());
        // one choice only on this page: the second pick replaces the first
        pick(first, 0);
        // Only the id of the last pick is kept, giving "3,". The stored value is the label's id
        // from the server list, not its position.
        pick(first, 2);
        click(first, R.id.set_label_commit);
        assertEquals("3,", SharePreferenceDataUtil.getSharedStringData(first, "labellist"));
        assertTrue(first.isFinishing());
        // The first page hands on pageIndex 1, and the test builds the second page from exactly
        // that intent.
        Intent next = started(first);
        assertEquals(1, next.getIntExtra("pageIndex", -1));

        SetLabelActivity last = Robolectric.buildActivity(SetLabelActivity.class, next).setup().get();
        pick(last, 1);
        click(last, R.id.set_label_commit);
        // The second page appends its id to the existing value rather than replacing it: "3,"
        // becomes "3,5,".
        assertEquals("3,5,", SharePreferenceDataUtil.getSharedStringData(last, "labellist"));
        Intent main = started(last);
        assertEquals(MainActivitys.class.getName(), main.getComponent().getClassName());
        // The default passed in is false, so this passes only if the last page really sent
        // isFirstLogin as true.
        assertTrue(main.getBooleanExtra("isFirstLogin", false));
    }

    @Test
    public void noChoiceAndBackKeepThePage() throws Exception {
        SetLabelActivity a = page(0);
        click(a, R.id.set_label_commit);
        assertEquals("至少选择一个标签", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The back key is sent straight to onKeyDown. The page answers with a toast and does not
        // finish.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("标签选择页面不能返回到上个页面", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Neither the empty commit nor back writes the preference, so it is still the empty string
        // set before the test.
        assertEquals("", SharePreferenceDataUtil.getSharedStringData(a, "labellist"));
    }
}
