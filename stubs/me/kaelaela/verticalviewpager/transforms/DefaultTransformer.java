// Stand-in for VerticalViewPager (me.kaelaela.verticalviewpager): written from the app's calls, not from the library's source.
package me.kaelaela.verticalviewpager.transforms;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Puts the pages of a {@link me.kaelaela.verticalviewpager.VerticalViewPager} one above the
 * other: each page is moved back from its place in the pager's horizontal row and down by its
 * position, so the page at position -1 is just above the screen and +1 just below.
 */
public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f);
        page.setTranslationX(page.getWidth() * -position);
        page.setTranslationY(page.getHeight() * position);
    }
}
