/*
 * Draws a centred row of dots for a ViewFlow; the dot count comes from the ViewFlow's
 * getViewsCount and the highlighted dot from the last reported switch position. setViewFlow
 * triggers a new measure and draw, because the dot count sets the width; scroll reports only
 * trigger a redraw, and switch reports also store the position.
 */
package com.calvetia.reducefat.view.flow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewFlow 的圆点指示器：圆点个数为 ViewFlow 的实际页面数（getViewsCount），
 * 当前页（位置 % 个数）的圆点为实心白色，其余为半透明白色。
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;

    private ViewFlow viewFlow;
    private int currentPosition;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 3 dp radius and 6 dp gap in pixels, e.g. density 2 gives radius 6 px and gap 12 px.
        radius = 3 * density;
        spacing = 6 * density;
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(Color.WHITE);
        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(Color.parseColor("#80FFFFFF"));
    }

    private int getCount() {
        // No ViewFlow, or a negative count, gives 0 dots.
        return viewFlow == null ? 0 : Math.max(0, viewFlow.getViewsCount());
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        viewFlow = view;
        requestLayout();
        invalidate();
    }

    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        currentPosition = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Width is the dot diameters plus the gaps between them, e.g. 3 dots of radius 6 with gap
        // 12 gives 36 + 24 = 60 px; the max keeps 0 dots from getting a negative gap.
        int contentWidth = (int) Math.ceil(count * 2 * radius + Math.max(0, count - 1) * spacing);
        int contentHeight = (int) Math.ceil(2 * radius);
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count <= 0) {
            return;
        }
        // The modulo maps large adapter positions onto the dots, e.g. position 7 with 3 dots
        // lights dot 1.
        int active = currentPosition % count;
        float contentWidth = count * 2 * radius + (count - 1) * spacing;
        // Centres the row inside the padded area; if the view is narrower than the row, left goes
        // below the padding and dots are clipped.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            // Centres step by one diameter plus the gap, e.g. radius 6 and gap 12 puts them at
            // left + 6, 30 and 54.
            float cx = left + radius + i * (2 * radius + spacing);
            canvas.drawCircle(cx, cy, radius, i == active ? activePaint : inactivePaint);
        }
    }
}
