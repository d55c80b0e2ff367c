/*
 * A bare View subclass with only the two standard constructors; it draws nothing and adds no
 * behaviour of its own.
 */
package com.calvetia.reducefat.view.customwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚轮选择控件。应用中没有页面创建它，只有 OnWheelChangedListener、OnWheelClickedListener 和
 * OnWheelScrollListener 这几个接口用到这个类型，这里只保留类本身。
 */
public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
