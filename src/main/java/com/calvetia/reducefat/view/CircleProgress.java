/*
 * Draws a ring: a light gray full circle as the track and an orange arc on top whose sweep is the
 * value's share of 360 degrees. Both are centered in the largest square that fits inside the
 * padding. setValue clamps the value and invalidates; onDraw recomputes the geometry on every
 * draw.
 */
package com.calvetia.reducefat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度，值为 0～100，从顶部顺时针画
 */
public class CircleProgress extends View {

    private static final int MAX = 100;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int value;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both paints use a stroke width of 8dp, converted to pixels with the screen density.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(stroke);
        backgroundPaint.setColor(Color.parseColor("#EEEEEE"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF8A3D"));
    }

    /**
     * 设置进度，超出 0～100 的按边界值算
     */
    public void setValue(int value) {
        // For example, 150 becomes 100 and -5 becomes 0.
        this.value = Math.max(0, Math.min(MAX, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke width, because a stroke is centered on its path and
        // would otherwise be clipped at the view's edges.
        float half = progressPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // Centers the square in the content area; a 200 by 100 px view without padding gives size
        // 100 and left 50.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        oval.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(oval, 0, 360, false, backgroundPaint);
        // Angle -90 is the top, since 0 is at three o'clock; value 25 sweeps 360 × 25 / 100 = 90
        // degrees.
        canvas.drawArc(oval, -90, 360f * value / MAX, false, progressPaint);
    }
}
