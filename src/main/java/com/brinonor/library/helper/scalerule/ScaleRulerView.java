/*
 * Narrows RulerView to a step of 1 and offers its own listener type, which setValueChangeListener
 * wraps into a RulerView listener.
 */
package com.brinonor.library.helper.scalerule;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 身高/体重刻度尺: a RulerView of whole units, set up with initViewParam(start, max, min).
 */
public class ScaleRulerView extends RulerView {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    public ScaleRulerView(Context context) {
        super(context);
    }

    public ScaleRulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Note the order: start value, then maximum, then minimum.
     */
    public void initViewParam(float defaultValue, float maxValue, float minValue) {
        // Passes the arguments on to setValue in its min-then-max order, with one unit per tick.
        setValue(defaultValue, minValue, maxValue, 1);
    }

    public void setValueChangeListener(final OnValueChangeListener listener) {
        // Null clears the listener; otherwise each RulerView call is passed on with the same
        // value.
        setOnValueChangeListener(listener == null ? null : new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                listener.onValueChange(value);
            }
        });
    }
}
