/*
 * Replaces the duration of every scroll with mDuration, so a pager using this scroller moves at
 * one fixed time per page whatever distance it travels or duration it requests.
 */
package com.calvetia.reducefat.module.radio;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * ViewPager 翻页用的 Scroller：每次滚动都用固定的时长 mDuration（毫秒），
 * 不管 ViewPager 自己算出的时长。通过反射替换 ViewPager 的 mScroller 使用。
 */
public class FixedSpeedScroller extends Scroller {
    /**
     * In milliseconds; a value from setmDuration takes effect from the next startScroll call.
     */
    private int mDuration = 1500;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    public void setmDuration(int time) {
        mDuration = time;
    }
}
