/*
 * Animates its own layout-param height between the current height and either 0 or the content
 * height. collapse and expand flip isExpand at once and start animateHeight, which writes each
 * animated value into the layout params. After a finished expand, the height param saved at the
 * first collapse (for example WRAP_CONTENT) is put back.
 */
package com.calvetia.reducefat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可以收起和展开的布局（高度动画），初始为展开状态
 */
public class ExpandLayout extends FrameLayout {

    private static final long DURATION = 300;

    private boolean isExpand = true;
    /** 展开时原来的布局高度参数 */
    private int expandedHeightParam = Integer.MIN_VALUE;
    /**
     * The running animator; it is cancelled when a new one starts.
     */
    private ValueAnimator animator;

    public ExpandLayout(Context context) {
        super(context);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * 收起到高度 0
     */
    public void collapse() {
        if (!isExpand) {
            return;
        }
        isExpand = false;
        ViewGroup.LayoutParams params = getLayoutParams();
        // Saved only at the first collapse, while the params still hold the original value; later
        // collapses would see the numeric height left over from animation.
        if (params != null && expandedHeightParam == Integer.MIN_VALUE) {
            expandedHeightParam = params.height;
        }
        // Starting from getHeight means a collapse during an expand continues from the current,
        // partly expanded height.
        animateHeight(getHeight(), 0, false);
    }

    /**
     * 展开到内容高度
     */
    public void expand() {
        if (isExpand) {
            return;
        }
        isExpand = true;
        animateHeight(getHeight(), measureContentHeight(), true);
    }

    private int measureContentHeight() {
        int width = getWidth() > 0 ? getWidth() : getMeasuredWidth();
        // Width is fixed to the current width so the content wraps as it will when shown. Before
        // the first layout getWidth is 0, so the measured width is used instead.
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY);
        int heightSpec;
        // A fixed original height is measured exactly. MATCH_PARENT and WRAP_CONTENT are negative
        // values, so the content is measured unbounded to get its natural height.
        if (expandedHeightParam >= 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(expandedHeightParam, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        measure(widthSpec, heightSpec);
        return getMeasuredHeight();
    }

    private void animateHeight(int from, int to, final boolean restoreParam) {
        // Cancelling first keeps two animators from writing the height at the same time.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeightParam((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also runs after cancel, so this flag keeps a cut-off expand from
            // restoring the saved param.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a finished expand restores the param, so the view then follows later
                // content size changes; a finished collapse leaves the height at 0.
                if (!canceled && restoreParam && expandedHeightParam != Integer.MIN_VALUE) {
                    setHeightParam(expandedHeightParam);
                }
            }
        });
        animator.start();
    }

    private void setHeightParam(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            // setLayoutParams triggers a new layout with the changed height.
            setLayoutParams(params);
        }
    }
}
