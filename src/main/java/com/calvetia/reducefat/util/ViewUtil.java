/*
 * Changes a view's margins in place through its existing MarginLayoutParams; other kinds of layout
 * params are left alone.
 */
package com.calvetia.reducefat.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * 控件布局参数
 */
public class ViewUtil {

    /**
     * 设置控件外边距（像素），布局参数不支持外边距时不处理
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            // Editing the params object in place does not schedule a layout by itself, so
            // requestLayout applies the new margins.
            view.requestLayout();
        }
    }
}
