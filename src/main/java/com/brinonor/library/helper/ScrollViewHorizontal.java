/*
 * Horizontal scroll view that, once given a data list, scrolls itself half a second later to an
 * offset derived from the list size, and that reports every scroll change to an optional listener.
 * The page width is the display width read once in init, and each page is treated as eight equal
 * slots. Touch handling tracks finger velocity across a gesture. On release or cancel it lets the
 * base class finish its drag and then starts its own fling from the measured velocity. The
 * velocity tracker is obtained lazily on the first event of a gesture and recycled at its end.
 */
package com.brinonor.library.helper;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;

import java.util.List;

public class ScrollViewHorizontal extends HorizontalScrollView {


    private ScrollViewListener scrollViewListener = null;
    private List<String> dataList;

    /**
     * Bound to the thread that creates the view, so the delayed scroll runs on that thread.
     */
    Handler handler = new Handler();

    int bigSize;//几大份
    int page;//第几大页


    /**
     * Display width in pixels, captured once in init and used as the width of one page.
     */
    int windowWidth;
    float x1 = 0;
    float x2 = 0;


    public ScrollViewHorizontal(Context context) {
        super(context);
        init();
    }

    public ScrollViewHorizontal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ScrollViewHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * Reads the platform's maximum fling velocity, used later to clamp measured velocity, and the
     * display width.
     */
    private void init() {

        Context context = getContext();

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowWidth = wm.getDefaultDisplay().getWidth();

    }


    /**
     * The first eight items count as the page already in view, and the rest set how far to scroll.
     * For 21 items, spare = 13 % 8 = 5 and bigSize = 13 / 8 = 1, so with a 1080-pixel width the
     * target is 1080 + 5 * 135 = 1755.
     */
    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
        int size = dataList.size();
        final int spare = (size - 8) % 8;
        bigSize = (size - 8) / 8;

        // A final copy lets the anonymous Runnable capture the page count as it was at call time.
        final int scrollPage = bigSize;
        // Each call posts its own scroll, which runs 500 ms later on the handler's thread.
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {


                        smoothScrollTo(scrollPage * windowWidth + spare * (windowWidth / 8), 0);// 延时后开始滚动

                    }
                }, 500);
    }

    /**
     * 重写onScrollChanged ，利用监听器，回调给observer
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Runs after the base class has updated its state, so the callback sees the new position l
        // as the current scroll offset.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * Scroll listener
     */
    public interface ScrollViewListener {
        void onScrollChanged(ScrollViewHorizontal scrollView,
                             int x, int y, int oldx, int oldy);
    }


    /**
     * 最大滑动速度
     */
    private int mMaximumVelocity;

    private VelocityTracker velocityTracker;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result;
        int action = ev.getActionMasked();
        initVelocityTrackerIfNeed();//这方法做的事情就是将VelocityTracker对象初始化下
        // Every event of the gesture is fed to the tracker, so the velocity at release reflects
        // the whole movement.
        velocityTracker.addMovement(ev);
        switch (action) {
            // DOWN records x1 and then falls through to the MOVE case, so the base class still
            // handles the press.
            case MotionEvent.ACTION_DOWN:
                x1 = ev.getX();
            case MotionEvent.ACTION_MOVE:
                result = super.onTouchEvent(ev);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A unit of 1000 gives pixels per second, clamped to mMaximumVelocity in either
                // direction.
                velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int initialVelocity = (int) velocityTracker.getXVelocity();
                int scrollX = getScrollX();//控件进度
                x2 = ev.getX();
                int myScrollFly = (int) velocityTracker.getXVelocity();//手指滑动静速度
                //手指向左滑动为负，向右滑动为正，相反，需要加负号
                super.onTouchEvent(ev);
                fling(-myScrollFly);
                // The tracker is recycled after each UP or CANCEL, and the next gesture's first
                // event obtains a fresh one.
                recycleVelocityTracker();
                // The base class sees the up or cancel event first so it ends its drag, and this
                // fling then replaces its own.
                result = true;
                break;
            default:
                result = super.onTouchEvent(ev);
                break;
        }
        return result;
    }

    private void initVelocityTrackerIfNeed() {
        if (velocityTracker == null) {

            velocityTracker = VelocityTracker.obtain();
        }
    }


    private void recycleVelocityTracker() {

        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
