/*
 * Scale animation that plays TVOffAnimation's frames backward, growing a point into a horizontal
 * line and then opening the line to full height, then holding the final frame.
 */
package com.calvetia.reducefat.view;

import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 开电视效果（TVOffAnimation 的反向）：先从一个点横向展开成一条横线，再纵向展开
 */
public class TVOnAnimation extends Animation {

    private int halfWidth;
    private int halfHeight;

    public TVOnAnimation() {
        setDuration(500);
        setFillAfter(true);
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        halfWidth = width / 2;
        halfHeight = height / 2;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        float time = 1 - interpolatedTime;
        if (time < 0.8f) {
            matrix.preScale(1 + 0.625f * time, 1 - time / 0.8f + 0.01f, halfWidth, halfHeight);
        } else {
            matrix.preScale(7.5f * (1 - time), 0.01f, halfWidth, halfHeight);
        }
    }
}
