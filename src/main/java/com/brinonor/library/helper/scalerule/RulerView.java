/*
 * Draws a horizontal scale whose position is a single pixel offset: setValue maps values to tick
 * indices, touch drags change the offset directly, and a release that is fast enough hands it to
 * an OverScroller that computeScroll follows frame by frame. Every offset change goes through
 * setOffset, which clamps it to the scale and calls the listener when the nearest tick index
 * changes. When a drag or fling ends, settle snaps the offset to that tick. onDraw draws only the
 * ticks within half a width of the centre line.
 */
package com.brinonor.library.helper.scalerule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.math.BigDecimal;

/**
 * 横向刻度尺. setValue gives the range and the value of one tick; the user drags or flings the
 * scale under the fixed centre line, and every time another tick comes under it
 * OnValueChangeListener.onValueChange gets that tick's value (e.g. 60.5 with ticks of 0.1). The
 * scale always comes to rest on a tick. setValue itself does not call the listener.
 */
public class RulerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;

    /**
     * Distance between two ticks, in px.
     */
    private final float spacing;

    /**
     * Values are kept as BigDecimal so tick values add up without float error: 30 plus 305 ticks
     * of 0.1 gives exactly 60.5.
     */
    private BigDecimal minValue = BigDecimal.ZERO;
    private BigDecimal per = BigDecimal.ONE;
    /**
     * Index of the last tick; the first is 0, so the scale has tickCount + 1 ticks.
     */
    private int tickCount = 100;
    /**
     * Scroll position: how far the centre line is from the first tick, in px.
     */
    private float offset;
    /**
     * Tick index last passed to the listener, or set by setValue; setOffset compares against it so
     * the listener fires only on a change.
     */
    private int reportedIndex;
    /**
     * X of the previous touch event, for the distance of each move.
     */
    private float lastX;
    /**
     * True only while a fling runs, so computeScroll leaves the offset alone otherwise.
     */
    private boolean flinging;

    private OnValueChangeListener listener;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        spacing = dp(10);
        tickPaint.setColor(Color.rgb(0xb3, 0xb3, 0xb3));
        tickPaint.setStrokeWidth(dp(1));
        textPaint.setColor(Color.rgb(0x66, 0x66, 0x66));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        indicatorPaint.setColor(Color.rgb(0x2b, 0xc0, 0x6a));
        indicatorPaint.setStrokeWidth(dp(3));
        indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * @param selectorValue value first under the centre line
     * @param minValue      value of the first tick
     * @param maxValue      value of the last tick
     * @param per           value of one tick; 0 or less is taken as 1
     */
    public void setValue(float selectorValue, float minValue, float maxValue, float per) {
        // Float.toString keeps the decimal the caller wrote, so 0.1f becomes 0.1 rather than its
        // binary value. Example: setValue(60.5, 30, 200, 0.1) gives tickCount 1700 and index 305.
        this.per = new BigDecimal(Float.toString(per > 0 ? per : 1));
        this.minValue = new BigDecimal(Float.toString(minValue));
        // A maximum below the minimum gives 0, a scale of one tick.
        this.tickCount = Math.max(0, Math.round((maxValue - minValue) / this.per.floatValue()));
        int index = clampIndex(Math.round((selectorValue - minValue) / this.per.floatValue()));
        scroller.forceFinished(true);
        flinging = false;
        offset = index * spacing;
        // Setting reportedIndex here is what keeps the listener silent for this value.
        reportedIndex = index;
        invalidate();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Ticks between two labelled long ticks.
     */
    protected int labelEvery() {
        return 10;
    }

    private float valueAt(int index) {
        return minValue.add(per.multiply(new BigDecimal(index))).floatValue();
    }

    /**
     * Keeps any index within 0 to tickCount, e.g. for a selector value outside the range.
     */
    private int clampIndex(int index) {
        return Math.max(0, Math.min(tickCount, index));
    }

    private float maxOffset() {
        return tickCount * spacing;
    }

    private void setOffset(float newOffset) {
        offset = Math.max(0, Math.min(maxOffset(), newOffset));
        // Several ticks passed in one step give a single call with the newest value.
        int index = clampIndex(Math.round(offset / spacing));
        if (index != reportedIndex) {
            reportedIndex = index;
            if (listener != null) {
                listener.onValueChange(valueAt(index));
            }
        }
        invalidate();
    }

    /**
     * Comes to rest exactly on the tick nearest to the centre line.
     */
    private void settle() {
        setOffset(clampIndex(Math.round(offset / spacing)) * spacing);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                flinging = false;
                lastX = event.getX();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over horizontal drags.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the offset, bringing higher values under the
                // centre line.
                setOffset(offset + lastX - event.getX());
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A cancel never flings; it only snaps to the nearest tick.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity) {
                    flinging = true;
                    // The velocity is negated for the same reason as in ACTION_MOVE, and the fling
                    // is bounded to 0 through maxOffset.
                    scroller.fling((int) offset, 0, (int) -velocity, 0, 0, (int) maxOffset(), 0, 0);
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void computeScroll() {
        if (!flinging) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            setOffset(scroller.getCurrX());
            postInvalidateOnAnimation();
        } else {
            flinging = false;
            settle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float centerX = width / 2f;
        // Example: width 400, spacing 30 and offset 9150 draw ticks 298 to 312, and tick 305 lands
        // on x 200, the centre.
        int first = clampIndex((int) Math.floor((offset - centerX) / spacing));
        int last = clampIndex((int) Math.ceil((offset + centerX) / spacing));
        int every = Math.max(1, labelEvery());
        for (int i = first; i <= last; i++) {
            float x = centerX + i * spacing - offset;
            float length;
            // Labels count from the first tick, not from value 0; with labelEvery 10 the half-way
            // ticks get medium length, and an odd labelEvery such as 5 has none.
            if (i % every == 0) {
                length = height * 0.4f;
                canvas.drawText(label(valueAt(i)), x, height * 0.4f + dp(6) - textPaint.ascent(), textPaint);
            } else if (every % 2 == 0 && i % (every / 2) == 0) {
                length = height * 0.3f;
            } else {
                length = height * 0.2f;
            }
            canvas.drawLine(x, 0, x, length, tickPaint);
        }
        canvas.drawLine(centerX, 0, centerX, height * 0.5f, indicatorPaint);
    }

    /**
     * Whole values without decimals ("60"), others with one ("60.5").
     */
    private static String label(float value) {
        if (value == Math.rint(value)) {
            return String.valueOf((int) value);
        }
        // Float.toString again avoids a binary tail before rounding to one decimal.
        return new BigDecimal(Float.toString(value)).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
