/*
 * Tracks one touch gesture at a time to drag the whole window right and then either finish the
 * activity or snap it back. A DOWN event records the start point. Later MOVE events decide once
 * whether the gesture is a right swipe, and then move the window to follow the finger. UP or
 * CANCEL either runs the closing animation or resets the position.
 */
package com.calvetia.reducefat.components.screenLock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 右滑关闭页面：手指向右滑动时页面内容跟着移动，松开时滑过屏幕宽度的三分之一就关闭页面，否则滑回原处。
 * 页面在 onTouchEvent 里先交给 processEvent，返回 true 表示这次触摸已用于滑动。
 */
public class SwipeBackController {

    private final Activity activity;
    private final int touchSlop;
    private float downX;
    private float downY;
    /** 本次触摸已判定为右滑 */
    private boolean swiping;

    public SwipeBackController(Activity activity) {
        this.activity = activity;
        // The scaled touch slop is the platform's minimum movement in pixels before a touch counts
        // as a drag, so small jitter does not start a swipe.
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public boolean processEvent(MotionEvent event) {
        // The decor view is moved, so the whole window content, title bar included, slides
        // together.
        View content = activity.getWindow().getDecorView();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // Cleared on every DOWN so a gesture never inherits the swiping state of the
                // previous one.
                swiping = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // 以水平方向为主、向右超过触摸阈值才开始跟随
                if (!swiping && dx > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    swiping = true;
                }
                if (swiping) {
                    // Math.max keeps the window from moving left of its origin when the finger
                    // goes back past the start point.
                    content.setTranslationX(Math.max(0, dx));
                }
                // Returning true tells the activity that this move was used by the swipe.
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!swiping) {
                    return false;
                }
                swiping = false;
                int width = content.getWidth();
                float moved = event.getRawX() - downX;
                // CANCEL always snaps back. With a width of 1080 the threshold is 360, so
                // releasing at a 400 px drag closes the page and releasing at 300 px does not.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && moved > width / 3f) {
                    content.animate().translationX(width).setDuration(150).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            activity.finish();
                            // Passing 0, 0 turns off the default exit animation, since the slide
                            // has already moved the window off screen.
                            activity.overridePendingTransition(0, 0);
                        }
                    }).start();
                } else {
                    // setListener(null) clears the listener that finishes the activity, which a
                    // view's animator otherwise keeps for later animations.
                    content.animate().translationX(0).setDuration(150).setListener(null).start();
                }
                return true;
            default:
                // Other actions, such as extra pointers, are consumed only while a swipe is in
                // progress.
                return swiping;
        }
    }
}
