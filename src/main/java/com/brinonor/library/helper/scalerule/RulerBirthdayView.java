package com.brinonor.library.helper.scalerule;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 生日（日）刻度尺: a RulerView for the day of the month, with a label on every fifth day. It
 * takes the same setValue and RulerView.OnValueChangeListener.
 */
public class RulerBirthdayView extends RulerView {

    public RulerBirthdayView(Context context) {
        super(context);
    }

    public RulerBirthdayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RulerBirthdayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int labelEvery() {
        return 5;
    }
}
