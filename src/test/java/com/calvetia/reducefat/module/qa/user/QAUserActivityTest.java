/*
 * Drives the question-and-answer screens under Robolectric against the server from QATestSupport.
 * A helper opens the main screen with a stored menu, taps the service button and reports where it
 * led, and the tests compare that target per sign-in state. The other tests check the two lists of
 * the user's page and show that a failed pull ends both refresh spinners. Question data is changed
 * while holding the server object's lock, and the last test points the app at a closed address and
 * points it back in finally so later tests reach the server again.
 */
package com.calvetia.reducefat.module.qa.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.calvetia.reducefat.Api.init.SystemMenuBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.homepage.MainActivitys;
import com.calvetia.reducefat.module.qa.QATestSupport;
import com.calvetia.reducefat.module.qa.expert.QAExpertMainActivity;
import com.calvetia.reducefat.module.user.login.LoginByPhoneActivity;
import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;
import com.hzlh.sdk.util.SPUtils;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/**
 * The main screen's service button leads by role (login, the user's questions, the expert's own
 * page); the user's page lists his questions with their answers and, on its second tab, the
 * questions he watches.
 */
public class QAUserActivityTest extends QATestSupport {

    /**
     * Returns the class name of the activity the service button started, plus a space and the
     * expertId extra when one is set, so one string checks both target and expert; for the expert
     * account this gives the expert page class name followed by " 301". Each call opens a new main
     * screen, so the result follows the sign-in state at the time of the call.
     */
    private String serviceLeadsTo() throws InterruptedException {
        // a stored menu with no pages: only the button is needed
        SPUtils.getInstance(app).putObj("SystemMenu", new Gson().fromJson("{\"rt\":1,\"con\":["
                + "{\"type\":0},{\"type\":0},{\"type\":0},{\"type\":0}]}", SystemMenuBean.class));
        MainActivitys main = open(MainActivitys.class, new Intent());
        // Moves the main looper 200 ms ahead so delayed work posted while the main screen starts
        // has run before the button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        click(main.findViewById(R.id.tv_service));
        Intent started = nextStarted(main);
        String to = started.getComponent().getClassName();
        return started.hasExtra("expertId") ? to + " " + started.getStringExtra("expertId") : to;
    }

    /**
     * Before any sign-in the button leads to login; signing in with the first number leads to the
     * user's question page, and switching to the second number leads to the expert page for expert
     * 301.
     */
    @Test
    public void serviceButtonLeadsByRole() throws Exception {
        assertEquals(LoginByPhoneActivity.class.getName(), serviceLeadsTo());
        signIn("13800000000");
        assertEquals(QAUserActivity.class.getName(), serviceLeadsTo());
        signIn("13900000002");
        assertEquals(QAExpertMainActivity.class.getName() + " 301", serviceLeadsTo());
    }

    @Test
    public void userSeesHisQuestionsAndTheOnesHeWatches() throws Exception {
        signIn("13800000000");
        // Adds user 101, the account signed in above, as a watcher of question 402, which is why
        // the watched tab below expects exactly one row.
        synchronized (server) {
            question("402").getAsJsonArray("watchers").add(new JsonPrimitive("101"));
        }
        QAUserActivity screen = open(QAUserActivity.class, new Intent());
        List<View> mine = rows((ListView) screen.findViewById(R.id.listView));
        // Two of the user's own questions; the first row's nested answer list is visible.
        assertEquals(2, mine.size());
        assertEquals("价值10.00元", text(mine.get(0), R.id.question_price_txt));
        assertEquals(View.VISIBLE, mine.get(0).findViewById(R.id.listView).getVisibility());
        snapshot(screen, "user-questions");

        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        settle();
        View watched = screen.findViewById(R.id.fragment_layout);
        assertEquals(View.GONE, screen.findViewById(R.id.swipe_layout).getVisibility());
        List<View> rows = rows((ListView) watched.findViewById(R.id.listView));
        assertEquals(1, rows.size());
        assertEquals("价值8.00元", text(rows.get(0), R.id.question_price_txt));
        snapshot(screen, "user-watched");
    }

    @Test
    public void aPullThatFailsStopsRefreshing() throws Exception {
        signIn("13800000000");
        QAUserActivity screen = open(QAUserActivity.class, new Intent());
        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_layout);
        // The app's requests now go to an address nothing listens on, so both pulls below fail;
        // finally points them back at the server.
        serverAt(closedAddress());
        try {
            swipe.setRefreshing(true);
            // A real pull-down turns refreshing on and then calls the listener, so this does the
            // same by reading SwipeRefreshLayout's private mListener field; the assertion then
            // shows the failure path turned the spinner off.
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
            settle();
            assertFalse(swipe.isRefreshing());
            // Looked up inside fragment_layout so the watched tab's own swipe layout is used, not
            // the first list's one with the same id.
            SwipeRefreshLayout watched = screen.findViewById(R.id.fragment_layout).findViewById(R.id.swipe_layout);
            watched.setRefreshing(true);
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(watched, "mListener").onRefresh();
            settle();
            assertFalse(watched.isRefreshing());
        } finally {
            serverAt(server.url());
        }
    }
}
