/*
 * Computes points along a cubic Bezier curve for an Android value animator: the two inner control
 * points are fixed when the evaluator is built, and the animator supplies the fraction, start and
 * end on each call.
 */
package com.calvetia.reducefat.module.nim.periscope;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {
    private PointF pointF1;
    private PointF pointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float t, PointF startValue,
                           PointF endValue) {

        float timeLeft = 1 - t;
        PointF point = new PointF();//结果

        PointF point0 = startValue;//起点

        PointF point3 = endValue;//终点

        // These are the cubic Bernstein weights; at t = 0.5 they are 0.125, 0.375, 0.375 and
        // 0.125, which sum to 1.
        point.x = timeLeft * timeLeft * timeLeft * (point0.x) + 3 * timeLeft * timeLeft * t * (pointF1.x)
                + 3 * timeLeft * t * t * (pointF2.x) + t * t * t * (point3.x);

        point.y = timeLeft * timeLeft * timeLeft * (point0.y) + 3 * timeLeft * timeLeft * t * (pointF1.y)

                + 3 * timeLeft * t * t * (pointF2.y) + t * t * t * (point3.y);


        return point;
    }
}
