/*
 * Wraps both ViewPager touch entry points so an IllegalArgumentException from the parent is
 * swallowed for that event instead of crashing the page.
 */
package com.calvetia.reducefat.components.bigimage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 大图浏览的 ViewPager：页面里的图片可以双指缩放，多指触摸时 ViewPager 可能因手指序号失效抛出
 * IllegalArgumentException，这里忽略这次事件，不让页面崩溃。
 */
public class SlideViewPager extends ViewPager {

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Not intercepting lets the event continue to the page's own views.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Reported as unhandled; the pager skips just this event.
            return false;
        }
    }
}
