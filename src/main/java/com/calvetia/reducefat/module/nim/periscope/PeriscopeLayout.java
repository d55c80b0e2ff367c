/*
 * addHeart creates a tinted ImageView and chains a 500 ms pop-in with the float animation in one
 * AnimatorSet. It removes the view when the set ends, so each heart owns its animators and the
 * layout keeps no list of them. floatAnimator picks the random end point and controlPoint picks
 * the two curve control points, with one shared Random also choosing the tint.
 */
package com.calvetia.reducefat.module.nim.periscope;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calvetia.reducefat.R;

import java.util.Random;

/**
 * 直播间飘心：每次 addHeart 在底部中间加一颗心，沿一条随机的三阶贝塞尔曲线（BezierEvaluator）
 * 飘到顶部并渐隐，结束后移除。
 */
public class PeriscopeLayout extends RelativeLayout {

    /**
     * One tint is picked at random per heart. SRC_IN keeps the icon's shape and replaces its
     * colour.
     */
    private static final int[] COLORS = {
            Color.parseColor("#FF6B81"), Color.parseColor("#FFA502"), Color.parseColor("#2ED573"),
            Color.parseColor("#1E90FF"), Color.parseColor("#A55EEA")};
    /** 一颗心飘完的时间 */
    private static final int FLOAT_DURATION = 3000;

    private final Random random = new Random();
    private int heartSize;

    public PeriscopeLayout(Context context) {
        super(context);
        init();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Converts 24 dp to pixels, e.g. 72 px at density 3; used for the heart size and for the
        // path bounds.
        heartSize = (int) (24 * getResources().getDisplayMetrics().density);
    }

    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.icon_praise);
        heart.setColorFilter(COLORS[random.nextInt(COLORS.length)], PorterDuff.Mode.SRC_IN);
        LayoutParams lp = new LayoutParams(heartSize, heartSize);
        lp.addRule(CENTER_HORIZONTAL, TRUE);
        lp.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        // This bottom-centre layout position is what the float animation's offsets are measured
        // from.
        addView(heart, lp);

        AnimatorSet set = new AnimatorSet();
        // Pop-in first, then float. The float's path is computed now, at addHeart time, from the
        // current layout size.
        set.playSequentially(enterAnimator(heart), floatAnimator(heart));
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each heart removes itself when its set ends, so finished hearts don't pile up in
                // the layout.
                removeView(heart);
            }
        });
        set.start();
    }

    private Animator enterAnimator(View target) {
        AnimatorSet enter = new AnimatorSet();
        enter.playTogether(ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f),
                ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f),
                ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f));
        // For 500 ms the heart fades in and grows from 20% to full size.
        enter.setDuration(500);
        enter.setInterpolator(new LinearInterpolator());
        return enter;
    }

    /**
     * Start: bottom centre; end: a random x on the top edge; the two control points are random,
     * the first in the lower half and the second in the upper half.
     */
    private Animator floatAnimator(final View target) {
        // Before the first layout the size is 0. Flooring it at heartSize keeps Random.nextInt's
        // bound positive, since a bound of 0 throws.
        int width = Math.max(getWidth(), heartSize);
        int height = Math.max(getHeight(), heartSize);
        // Top-left of a horizontally centred heart resting on the bottom edge; width 1080, height
        // 800 and heartSize 72 give (504, 728).
        PointF start = new PointF((width - heartSize) / 2f, height - heartSize);
        PointF end = new PointF(random.nextInt(width), 0);
        BezierEvaluator evaluator = new BezierEvaluator(controlPoint(width, height, 1), controlPoint(width, height, 2));
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF p = (PointF) animation.getAnimatedValue();
                // the heart is laid out at the bottom centre; move it by the offset from there
                target.setTranslationX(p.x - (target.getLeft()));
                target.setTranslationY(p.y - (target.getTop()));
                // Fades from 1 to 0 as the float proceeds, so the heart is invisible by the time
                // it is removed.
                target.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        animator.setDuration(FLOAT_DURATION);
        // Slow at both ends and faster in the middle of the path.
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        return animator;
    }

    private PointF controlPoint(int width, int height, int index) {
        PointF p = new PointF();
        p.x = random.nextInt(width);
        // With height 800, control point 1 gets y in 400..799 and point 2 gets y in 0..399.
        // Math.max(1, …) keeps the bound at least 1 for tiny heights.
        p.y = index == 1 ? height / 2f + random.nextInt(Math.max(1, height / 2)) : random.nextInt(Math.max(1, height / 2));
        return p;
    }
}
