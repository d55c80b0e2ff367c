package com.calvetia.reducefat.module.main;

import static org.junit.Assert.assertEquals;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.homepage.HomeTestSupport;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The test tab (TestTabFragment; no screen of the app shows it): it shows the label it was made with. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TestTabFragmentTest extends HomeTestSupport {

    @Test
    public void showsItsLabel() throws Exception {
        TestTabFragment tab = TestTabFragment.getInstance("专家");
        savePng(host(tab), "home-testtab");
        assertEquals("专家", text(tab.getView(), R.id.txt));
    }
}
