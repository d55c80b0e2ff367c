package com.calvetia.reducefat.module.qa.expert;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.qa.QATestSupport;

import org.junit.Test;

/**
 * The older expert page (nothing in the app starts it; it is reached through its manifest entry):
 * the owner's pending and answered tabs with their counts; a visitor gets the answered tab alone.
 */
public class QAExpertActivityTest extends QATestSupport {

    @Test
    public void ownerSeesBothTabsVisitorOnlyTheAnswered() throws Exception {
        signIn("13900000002");
        QAExpertActivity page = open(QAExpertActivity.class, new Intent().putExtra("expertId", "301"));
        layOut(page.getWindow().getDecorView());
        settle();
        TabLayout tabs = (TabLayout) page.findViewById(R.id.tabLayout);
        assertEquals("林医生", text(page.getWindow().getDecorView(), R.id.expert_name_txt));
        assertEquals("待回答（1）", tabs.getTabAt(0).getText());
        assertEquals("已回答（1）", tabs.getTabAt(1).getText());
        ListView pending = (ListView) page.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listView);
        assertEquals(1, rows(pending).size());
        snapshot(page, "expert-older");

        signIn("13800000000");
        page = open(QAExpertActivity.class, new Intent().putExtra("expertId", "301"));
        tabs = (TabLayout) page.findViewById(R.id.tabLayout);
        assertEquals(1, tabs.getTabCount());
    }
}
