/*
 * Animates expanding rings: start records the start time, and onDraw, while running, works out
 * each ring from the elapsed time and asks for the next frame, so the animation goes on until stop
 * clears the flag and its invalidate draws nothing.
 */
package com.brinonor.library.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 搜索设备时的水波纹: between start() and stop() three rings grow from the centre and fade out,
 * one after another.
 */
public class WhewView extends View {
    /**
     * Time for one ring to grow from the centre to the edge.
     */
    private static final long PERIOD = 2400;
    /**
     * Rings start PERIOD / RINGS apart in time, here 800 ms.
     */
    private static final int RINGS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private long startTime;

    public WhewView(Context context) {
        this(context, null);
    }

    public WhewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WhewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0x34, 0xa6, 0xfd));
    }

    public void start() {
        // A second start while running keeps the first start time, so the rings don't jump back.
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis();
            postInvalidateOnAnimation();
        }
    }

    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        long elapsed = SystemClock.uptimeMillis() - startTime;
        for (int i = 0; i < RINGS; i++) {
            // Example at 1000 ms: ring 0 has t 1000, fraction about 0.42 and alpha 93; ring 1 has
            // t 200; ring 2 has t -600 and is not drawn yet.
            long t = elapsed - i * PERIOD / RINGS;
            if (t < 0) {
                continue;
            }
            float fraction = (t % PERIOD) / (float) PERIOD;
            paint.setAlpha((int) (160 * (1 - fraction)));
            canvas.drawCircle(cx, cy, maxRadius * fraction, paint);
        }
        postInvalidateOnAnimation();
    }
}
