// Stand-in for Jude RollViewPager (com.jude.rollviewpager): written from the app's calls, not from the library's source.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

/**
 * A banner: a ViewPager filling the view, with a row of dots at the bottom that marks the page in
 * view. With a {@link LoopPagerAdapter} the pages go round in both directions. Built in code, it
 * needs no resources.
 */
public class RollPagerView extends RelativeLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mHintView;
    private PagerAdapter mAdapter;
    private final int mDotSize;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        // Here attrs go only to RelativeLayout, so no XML settings of this view are read; the
        // library's RollPagerView reads its own attributes for the dot hint and for auto-play.
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mDotSize = (int) (6 * density);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mHintView = new LinearLayout(context);
        mHintView.setOrientation(LinearLayout.HORIZONTAL);
        mHintView.setGravity(Gravity.CENTER);
        int padding = (int) (8 * density);
        mHintView.setPadding(padding, padding, padding, padding);
        LayoutParams hintParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        hintParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mHintView, hintParams);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mViewPager.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        onDataChanged();
    }

    private int realCount() {
        if (mAdapter == null) {
            return 0;
        }
        if (mAdapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) mAdapter).getRealCount();
        }
        return mAdapter.getCount();
    }

    /** The pages changed: start a looping pager in the middle, on its first page, and redraw the dots. */
    private void onDataChanged() {
        int real = realCount();
        if (mAdapter instanceof LoopPagerAdapter && real > 1) {
            int middle = LoopPagerAdapter.LOOP_COUNT / 2;
            mViewPager.setCurrentItem(middle - middle % real, false);
        }
        mHintView.removeAllViews();
        if (real > 1) {
            for (int i = 0; i < real; i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mDotSize, mDotSize);
                lp.leftMargin = mDotSize / 2;
                lp.rightMargin = mDotSize / 2;
                mHintView.addView(dot, lp);
            }
        }
        selectDot(mViewPager.getCurrentItem());
    }

    private void selectDot(int position) {
        int count = mHintView.getChildCount();
        if (count == 0) {
            return;
        }
        int selected = position % count;
        for (int i = 0; i < count; i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == selected ? Color.WHITE : Color.argb(0x80, 0xff, 0xff, 0xff));
            mHintView.getChildAt(i).setBackground(circle);
        }
    }
}
