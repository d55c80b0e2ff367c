// Stand-in for Jude RollViewPager (com.jude.rollviewpager): written from the app's calls, not from the library's source.
package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.RollPagerView;

/**
 * A pager adapter whose pages go round: with more than one real page the pager gets a very long
 * run of positions, and position p shows real page p % getRealCount(). Subclasses build a page
 * with {@link #getView(ViewGroup, int)} for a real position.
 */
public abstract class LoopPagerAdapter extends PagerAdapter {

    /** Positions offered when the pages loop; the pager starts in the middle of them. */
    public static final int LOOP_COUNT = 100000;

    /** viewPager is the pager this adapter is made for; it follows the adapter's changes itself. */
    public LoopPagerAdapter(RollPagerView viewPager) {
    }

    /** Builds the page for real position (0 .. getRealCount() - 1). */
    public abstract View getView(ViewGroup container, int position);

    /** Number of real pages. */
    public abstract int getRealCount();

    @Override
    public int getCount() {
        int real = getRealCount();
        return real <= 1 ? real : LOOP_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position % getRealCount());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are built again after notifyDataSetChanged, since the data behind them changed.
        return POSITION_NONE;
    }
}
