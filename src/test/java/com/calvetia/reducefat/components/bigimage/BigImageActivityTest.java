/*
 * Opens the big image viewer with three copies of one server picture and checks how it starts and
 * moves. It checks the start page, the dots or counter chosen by the style extra, and that tapping
 * a page's picture finishes the activity. The viewer takes its list, start position and style from
 * the intent that pictures builds.
 */
package com.calvetia.reducefat.components.bigimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinonor.library.rx.bean.discover.ImgListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.WebAreaTestSupport;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/**
 * The big image viewer: the pictures one per page from the tapped one on, with dots or a counter,
 * and a tap on a picture closes it.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BigImageActivityTest extends WebAreaTestSupport {

    /**
     * The intent carries the pictures in "list", the start page in "position" and the indicator
     * style. Style 0 shows dots and hides the counter; style 1 shows the counter and hides the
     * dots.
     */
    private Intent pictures(int position, int style) {
        ArrayList<ImgListBean> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ImgListBean b = new ImgListBean();
            b.setUrl(server.url() + "/files/picture.png");
            list.add(b);
        }
        return new Intent(app, BigImageActivity.class).putExtra("list", list).putExtra("position", position).putExtra("style", style);
    }

    @Test
    public void thePicturesOpenAtTheTappedOneAndATapCloses() throws Exception {
        BigImageActivity a = open(BigImageActivity.class, pictures(1, 0));
        settle();
        savePng(a, "big-image");
        SlideViewPager pager = a.findViewById(R.id.bigImagViewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Opened with position 1, the pager starts on the middle picture, not the first.
        assertEquals(1, pager.getCurrentItem());
        LinearLayout dots = a.findViewById(R.id.ll_dots);
        assertEquals(3, dots.getChildCount());
        // In dot style there is one dot per picture, and the counter is gone.
        assertEquals(View.GONE, a.findViewById(R.id.tv_indicator).getVisibility());

        // instantiateItem returns the page's fragment, whose view is the picture itself.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        View picture = page.getView();
        assertTrue(picture instanceof ImageView);
        // A tap on the picture finishes the viewer.
        click(picture);
        assertTrue(a.isFinishing());
    }

    @Test
    public void theCounterFollowsThePage() throws Exception {
        BigImageActivity a = open(BigImageActivity.class, pictures(0, 1));
        // The counter is 1-based, so position 0 of three shows "1/3".
        assertEquals("1/3", text(a, R.id.tv_indicator));
        assertEquals(View.GONE, a.findViewById(R.id.ll_dots).getVisibility());
        ((SlideViewPager) a.findViewById(R.id.bigImagViewPager)).setCurrentItem(2);
        // idle lets the page change reach the counter before it is read, which then shows "3/3"
        // for index 2.
        idle();
        assertEquals("3/3", text(a, R.id.tv_indicator));
    }
}
