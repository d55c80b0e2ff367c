/*
 * Hosts the Q&A feed fragment in a bare activity while user 102 is signed in. The test checks that
 * the feed builds one tab per category from the backend, that the first category's page lists an
 * answered question with a free answer, and that watching that answer records 102 on the backend.
 * It also checks that the ask button starts the ask screen.
 */
package com.calvetia.reducefat.module.qa.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.qa.QAAskActivity;
import com.calvetia.reducefat.module.qa.QATestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The Q&amp;A feed (nothing in the app shows it; hosted here as a tab would be): a page per
 * category with its answered questions, a free answer watched from the feed, and the ask button.
 */
public class QAMainFragmentTest extends QATestSupport {

    @Test
    public void feedShowsCategoriesWithTheirAnsweredQuestions() throws Exception {
        signIn("13900000001");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        QAMainFragment feed = QAMainFragment.getInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        settle();
        TabLayout tabs = (TabLayout) feed.getView().findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("营养", tabs.getTabAt(0).getText());
        assertEquals("运动", tabs.getTabAt(1).getText());

        // The window is laid out and settled before the first page's list is read, so the list has
        // rows to return.
        layOut(host.getWindow().getDecorView());
        settle();
        // The category pages are child fragments of the feed, so the first one is found through
        // the feed's child fragment manager.
        ListView first = (ListView) feed.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.listView);
        View row = rows(first).get(0);
        assertEquals("林医生", text(row, R.id.expert_name_txt));
        assertEquals("限时免费围观", text(row, R.id.voice_price_txt));
        snapshot(host, "feed");
        // Watching the free answer from the feed adds 102 to question 401's watchers, as it does
        // on the expert page.
        click(row.findViewById(R.id.see_answer_voice_layout));
        assertTrue(question("401").getAsJsonArray("watchers").toString().contains("102"));

        click(feed.getView().findViewById(R.id.ask_btn));
        assertEquals(QAAskActivity.class.getName(), nextStarted(host).getComponent().getClassName());
    }
}
