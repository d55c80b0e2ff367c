/*
 * Adds no behavior to ViewPager; both constructors only pass through, so inflating it from XML or
 * creating it in code works as for a plain ViewPager.
 */
package com.calvetia.reducefat.module.radio;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 画廊式 ViewPager：两边露出相邻页面，配合 ZoomOutPageTransformer 缩放两边的页面。
 * 页面比容器窄，容器把触摸事件交给它（dispatchTouchEvent），所以两边露出的部分也能滑动。
 */
public class ZoomViewPager extends ViewPager {

    public ZoomViewPager(Context context) {
        super(context);
    }

    public ZoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
