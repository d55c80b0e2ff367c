/*
 * Scale animation that flattens a view to a thin horizontal line and then shrinks that line to a
 * point at its centre, then holds the final frame. Both phases scale around the view centre, and
 * the width widens to 1.5x while the height collapses, then shrinks back to 0.
 */
package com.calvetia.reducefat.view;

import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 关电视效果：先纵向压成一条横线，再横向缩成一个点
 */
public class TVOffAnimation extends Animation {

    private int halfWidth;
    private int halfHeight;

    public TVOffAnimation() {
        setDuration(500);
        setFillAfter(true);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // Halves of the view size serve as the scale pivot so the view shrinks toward its centre.
        halfWidth = width / 2;
        halfHeight = height / 2;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        // The two phases meet at 0.8: the first gives scale (1.5, 0.01) there and the second gives
        // 7.5 × 0.2 = 1.5 wide at 0.01 tall, ending at (0, 0.01) when the time is 1.
        if (interpolatedTime < 0.8f) {
            // 前 80%：高度缩到接近 0
            matrix.preScale(1 + 0.625f * interpolatedTime, 1 - interpolatedTime / 0.8f + 0.01f, halfWidth, halfHeight);
        } else {
            // 后 20%：宽度缩到 0
            matrix.preScale(7.5f * (1 - interpolatedTime), 0.01f, halfWidth, halfHeight);
        }
    }
}
