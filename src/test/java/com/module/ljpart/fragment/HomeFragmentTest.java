package com.module.ljpart.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.module.ModuleTestSupport;
import com.module.ljpart.R;
import com.module.ljpart.activity.HotCourseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * The ljpart home page: banner, tab grid and the sections of the server's home list, whose "更多"
 * opens the section's own list. Nothing in the app shows this fragment; it is hosted here the way
 * a tab is.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFragmentTest extends ModuleTestSupport {

    @Test
    public void theHomeListFillsBannerTabsAndSections() throws Exception {
        HomeFragment home = new HomeFragment();
        AppCompatActivity a = host(home);
        settle();
        savePng(a, "home");
        List<View> shown = rows(a.<RecyclerView>findViewById(R.id.recycleview));
        // the head, then one row per section of the home list
        View tabs = shown.get(0).findViewById(R.id.home_top_recycle);
        assertTrue(((RecyclerView) tabs).getAdapter().getItemCount() > 0);
        View course = null;
        for (View r : shown) {
            if (r.findViewById(R.id.tv_hotcourse_more) != null) {
                course = r;
            }
        }
        assertTrue(allText(a.findViewById(R.id.recycleview)), course != null);
        click(course.findViewById(R.id.tv_hotcourse_more));
        Intent more = nextStarted(a);
        assertEquals(HotCourseActivity.class.getName(), more.getComponent().getClassName());
        HotCourseActivity page = Robolectric.buildActivity(HotCourseActivity.class, more).setup().get();
        savePng(page, "hotcourse");
        assertEquals(4, rows(page.<RecyclerView>findViewById(R.id.recycleview)).size());
    }
}
