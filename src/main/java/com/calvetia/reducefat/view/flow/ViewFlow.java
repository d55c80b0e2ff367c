/*
 * Horizontal pager on AdapterView that keeps at most three adapter views as children, the current
 * page and one neighbour on each side, laid out one view-width apart and shown by scrolling this
 * view. firstPosition is the adapter position of child 0, so the current child index is
 * currentPosition - firstPosition, and at rest scrollX is that index times the width. Drags move
 * scrollX directly; on release snapToScreen starts a Scroller, computeScroll steps it, and when it
 * ends onViewSwitched moves currentPosition and shifts the window, recycling the views it drops.
 * setSelection rebuilds the window without animation, and the optional indicator is told of every
 * scroll and switch.
 */
package com.calvetia.reducefat.view.flow;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 横向翻页的轮播控件（用于首页、电台、分类等的广告图）。
 * 只加载当前页和左右各一页；左右滑动翻页，也可以按 setTimeSpan 的间隔自动翻到下一页。
 * 适配器可以返回很大的数量（如 Integer.MAX_VALUE）来实现无限轮播，这时用 setmSideBuffer 设置
 * 实际的图片数量，指示器按它画圆点，当前圆点为 位置 % 实际数量。
 */
public class ViewFlow extends AdapterView<Adapter> {

    /**
     * Fling speed in pixels per second; faster releases turn one page in the fling direction
     * whatever the drag distance.
     */
    private static final int SNAP_VELOCITY = 1000;
    /**
     * Marks that no snap animation is in flight, so computeScroll has nothing to finish.
     */
    private static final int INVALID_SCREEN = -1;
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    private static final int MSG_AUTO_FLOW = 1;

    /** 已加载的页面，依次对应适配器位置 firstPosition、firstPosition+1 …… */
    private final LinkedList<View> loadedViews = new LinkedList<>();
    /**
     * Views dropped from the window, handed back to adapter.getView as convertView, oldest first.
     */
    private final List<View> recycledViews = new ArrayList<>();
    /**
     * Adapter position of child 0; loadedViews always holds consecutive positions starting here.
     */
    private int firstPosition;
    private int currentPosition;

    private Adapter adapter;
    private DataSetObserver dataSetObserver;

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int touchState = TOUCH_STATE_REST;
    private float lastMotionX;
    private int touchSlop;
    private int maximumVelocity;
    private int nextScreen = INVALID_SCREEN;

    /** 实际的页面（图片）数量，指示器按它画圆点 */
    private int sideBuffer = 1;
    private FlowIndicator indicator;

    /**
     * Delay between automatic page turns, in milliseconds.
     */
    private long timeSpan = 3000;
    private boolean autoFlow = false;
    /**
     * Runs on the main looper so showNext touches views on the UI thread; each handled tick posts
     * the next one, keeping a single chain alive while autoFlow stays true.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The autoFlow check makes a tick that arrives after stopAutoFlowTimer do nothing and
            // end the chain.
            if (msg.what == MSG_AUTO_FLOW && autoFlow) {
                showNext();
                sendEmptyMessageDelayed(MSG_AUTO_FLOW, timeSpan);
            }
        }
    };

    /**
     * 页面切换的回调（指示器实现它）
     */
    public interface ViewSwitchListener {
        /**
         * @param view     切换到的页面
         * @param position 切换到的页面在适配器中的位置
         */
        void onSwitched(View view, int position);
    }

    public ViewFlow(Context context) {
        super(context);
        init();
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        scroller = new Scroller(getContext());
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Pixels a finger must travel before a drag counts; the fling velocity is capped at the
        // platform maximum below.
        touchSlop = configuration.getScaledTouchSlop();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * 设置实际的页面数量（无限轮播时为真实的图片张数）
     */
    public void setmSideBuffer(int sideBuffer) {
        this.sideBuffer = sideBuffer;
        // The indicator need not be a View; when it is, it is measured again because the dot count
        // sets its width.
        if (indicator instanceof View) {
            ((View) indicator).requestLayout();
            ((View) indicator).invalidate();
        }
    }

    /**
     * 实际的页面数量，见 setmSideBuffer
     */
    public int getViewsCount() {
        return sideBuffer;
    }

    public void setFlowIndicator(FlowIndicator flowIndicator) {
        indicator = flowIndicator;
        if (indicator != null) {
            // The indicator gets the ViewFlow first so it can read the count, then is synced to
            // the current page if one is loaded.
            indicator.setViewFlow(this);
            View current = getSelectedView();
            if (current != null) {
                indicator.onSwitched(current, currentPosition);
            }
        }
    }

    /**
     * 自动翻页的间隔（毫秒）
     */
    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    public void startAutoFlowTimer() {
        autoFlow = true;
        // Clearing pending ticks first keeps a single chain running when this is called again.
        handler.removeMessages(MSG_AUTO_FLOW);
        handler.sendEmptyMessageDelayed(MSG_AUTO_FLOW, timeSpan);
    }

    public void stopAutoFlowTimer() {
        autoFlow = false;
        handler.removeMessages(MSG_AUTO_FLOW);
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter newAdapter) {
        if (adapter != null && dataSetObserver != null) {
            // The old adapter's changes must no longer rebuild this view.
            adapter.unregisterDataSetObserver(dataSetObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            dataSetObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    // On any data change the window is rebuilt around the same position, clamped
                    // to the new count.
                    setSelection(currentPosition);
                }

                @Override
                public void onInvalidated() {
                    setSelection(currentPosition);
                }
            };
            adapter.registerDataSetObserver(dataSetObserver);
        }
        // Views made by the old adapter are dropped here rather than recycled, so they are never
        // passed as convertView to the new one.
        loadedViews.clear();
        removeAllViewsInLayout();
        recycledViews.clear();
        // A new adapter always starts at position 0.
        setSelection(0);
    }

    @Override
    public View getSelectedView() {
        // Null while nothing is loaded, e.g. for an empty adapter.
        int index = currentPosition - firstPosition;
        return index >= 0 && index < loadedViews.size() ? loadedViews.get(index) : null;
    }

    @Override
    public int getSelectedItemPosition() {
        return currentPosition;
    }

    /**
     * 直接显示指定位置的页面（不滚动）
     */
    @Override
    public void setSelection(int position) {
        // Cancels any running snap so computeScroll cannot later apply a direction meant for the
        // old window.
        nextScreen = INVALID_SCREEN;
        scroller.forceFinished(true);
        // Current views go to the pool so makeView below can reuse them.
        for (View view : loadedViews) {
            recycledViews.add(view);
        }
        loadedViews.clear();
        removeAllViewsInLayout();

        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 0) {
            currentPosition = 0;
            firstPosition = 0;
            requestLayout();
            return;
        }
        // Clamped into the adapter range, e.g. position 10 with 5 items becomes 4, giving the
        // window 3..4 because there is no page after the last.
        currentPosition = Math.max(0, Math.min(position, count - 1));
        firstPosition = Math.max(0, currentPosition - 1);
        int last = Math.min(count - 1, currentPosition + 1);
        for (int p = firstPosition; p <= last; p++) {
            loadedViews.addLast(makeView(p, true));
        }
        // With width 0 before the first layout this scrolls to 0; onLayout scrolls to the right
        // offset once the width is known.
        scrollTo((currentPosition - firstPosition) * getWidth(), 0);
        requestLayout();
        notifySwitched();
    }

    private View makeView(int position, boolean addToEnd) {
        View convertView = recycledViews.isEmpty() ? null : recycledViews.remove(0);
        View child = adapter.getView(position, convertView, this);
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Index -1 appends and 0 prepends, keeping child order the same as loadedViews and so the
        // left-to-right page order.
        addViewInLayout(child, addToEnd ? -1 : 0, params, true);
        return child;
    }

    private void notifySwitched() {
        View current = getSelectedView();
        if (indicator != null && current != null) {
            indicator.onSwitched(current, currentPosition);
        }
    }

    /**
     * 翻到下一页，最后一页之后回到第一页
     */
    private void showNext() {
        // Skipped while the user is dragging and when nothing is loaded.
        if (adapter == null || loadedViews.isEmpty() || touchState != TOUCH_STATE_REST) {
            return;
        }
        int index = currentPosition - firstPosition;
        // Animates to the next page when it is loaded; at the end of the adapter it jumps to
        // position 0 without animation, and a one-page adapter stays put.
        if (index + 1 < loadedViews.size()) {
            snapToScreen(index + 1);
        } else if (adapter.getCount() > 1) {
            setSelection(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Each child is exactly as wide as this view, so one child fills one page.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec;
        if (heightMode == MeasureSpec.EXACTLY) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // Exact height is taken as given; otherwise the tallest child is used, capped at the
        // AT_MOST bound.
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize : maxHeight;
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int childLeft = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i spans i × width to (i + 1) × width, e.g. width 1080 puts the second child at
            // 1080.
            child.layout(childLeft, 0, childLeft + width, child.getMeasuredHeight());
            childLeft += width;
        }
        // Realigns the scroll only at rest, so a layout pass during a drag or snap does not make
        // the page jump.
        if (scroller.isFinished() && touchState == TOUCH_STATE_REST) {
            scrollTo((currentPosition - firstPosition) * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        obtainVelocityTracker(ev);
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastMotionX = x;
                // A touch during a snap animation stops it and claims the gesture at once.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    touchState = TOUCH_STATE_SCROLLING;
                } else {
                    touchState = TOUCH_STATE_REST;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only after horizontal movement beyond the touch slop; the parent
                // is then told not to intercept, so a surrounding scroll container cannot take the
                // gesture.
                if (touchState != TOUCH_STATE_SCROLLING && Math.abs(x - lastMotionX) > touchSlop) {
                    touchState = TOUCH_STATE_SCROLLING;
                    lastMotionX = x;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    snapToDestination(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                touchState = TOUCH_STATE_REST;
                releaseVelocityTracker();
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the children and sends it to
        // onTouchEvent.
        return touchState == TOUCH_STATE_SCROLLING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        obtainVelocityTracker(ev);
        float x = ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastMotionX = x;
                // Claims the down event so the following moves are delivered here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchState != TOUCH_STATE_SCROLLING && Math.abs(x - lastMotionX) > touchSlop) {
                    touchState = TOUCH_STATE_SCROLLING;
                    lastMotionX = x;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (touchState == TOUCH_STATE_SCROLLING) {
                    // Moving the finger left gives a positive delta, which scrolls toward the next
                    // page.
                    int deltaX = (int) (lastMotionX - x);
                    lastMotionX = x;
                    // Scrolling is clamped to the loaded window, e.g. 3 children 1080 wide allow 0
                    // to 2160.
                    int maxScroll = (getChildCount() - 1) * getWidth();
                    int target = Math.max(0, Math.min(maxScroll, getScrollX() + deltaX));
                    scrollTo(target, 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    // A cancel snaps without velocity, to whichever page is nearest.
                    snapToDestination(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                touchState = TOUCH_STATE_REST;
                releaseVelocityTracker();
                return true;
            default:
                return true;
        }
    }

    /**
     * 手指抬起后：快速滑动时翻到滑动方向的下一页，否则翻到离得最近的一页
     */
    private void snapToDestination(boolean useVelocity) {
        int width = getWidth();
        if (width == 0) {
            return;
        }
        int index = currentPosition - firstPosition;
        int velocityX = 0;
        if (useVelocity && velocityTracker != null) {
            // Velocity in pixels per second, capped at maximumVelocity.
            velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
            velocityX = (int) velocityTracker.getXVelocity();
        }
        // Positive velocity means the finger moved right, so the previous page is shown, e.g. 1500
        // px/s at child 1 snaps to child 0.
        if (velocityX > SNAP_VELOCITY && index > 0) {
            snapToScreen(index - 1);
        } else if (velocityX < -SNAP_VELOCITY && index < getChildCount() - 1) {
            snapToScreen(index + 1);
        } else {
            // Rounds to the nearest page, e.g. scrollX 1700 and width 1080 give (1700 + 540) /
            // 1080 = 2.
            snapToScreen((getScrollX() + width / 2) / width);
        }
    }

    private void snapToScreen(int whichScreen) {
        int screen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        nextScreen = screen;
        int delta = screen * getWidth() - getScrollX();
        // Duration is 2 ms per pixel up to 600 ms, e.g. 200 px takes 400 ms and a full 1080 px
        // page takes 600 ms.
        scroller.startScroll(getScrollX(), 0, delta, 0, Math.min(600, Math.abs(delta) * 2));
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (nextScreen != INVALID_SCREEN) {
            // Target child minus current child, e.g. snapping from child 1 to child 2 gives +1; 0
            // means the page snapped back and nothing switched.
            int direction = nextScreen - (currentPosition - firstPosition);
            nextScreen = INVALID_SCREEN;
            if (direction != 0) {
                onViewSwitched(direction);
            }
        }
    }

    /**
     * 翻页完成后移动缓存：加载新的相邻页，移除离得远的页
     */
    private void onViewSwitched(int direction) {
        int count = adapter == null ? 0 : adapter.getCount();
        // Clamped to the adapter range; with count 0 the inner min gives -1, which the max raises
        // to 0.
        currentPosition = Math.max(0, Math.min(count - 1, currentPosition + direction));
        // 前面多出来的页
        while (currentPosition - firstPosition > 1) {
            View removed = loadedViews.removeFirst();
            removeViewInLayout(removed);
            recycledViews.add(removed);
            firstPosition++;
        }
        // 后面多出来的页
        while (firstPosition + loadedViews.size() - 1 > currentPosition + 1) {
            View removed = loadedViews.removeLast();
            removeViewInLayout(removed);
            recycledViews.add(removed);
        }
        // 补上缺的相邻页
        if (currentPosition - 1 >= 0 && firstPosition > currentPosition - 1) {
            loadedViews.addFirst(makeView(currentPosition - 1, false));
            firstPosition--;
        }
        int lastLoaded = firstPosition + loadedViews.size() - 1;
        if (currentPosition + 1 < count && lastLoaded < currentPosition + 1) {
            loadedViews.addLast(makeView(currentPosition + 1, true));
        }
        // Child indices shifted, so the scroll is reset to keep the same page on screen, e.g.
        // moving from window 4..6 to 5..7 puts current page 6 at child 1 again, so scrollX goes
        // from 2 × width back to width.
        scrollTo((currentPosition - firstPosition) * getWidth(), 0);
        requestLayout();
        notifySwitched();
    }

    @Override
    protected void onScrollChanged(int h, int v, int oldh, int oldv) {
        super.onScrollChanged(h, v, oldh, oldv);
        if (indicator != null) {
            // The indicator gets an offset across the whole adapter: local scroll plus
            // firstPosition pages, e.g. firstPosition 5, width 1080 and scrollX 1080 give 6480.
            indicator.onScrolled(h + firstPosition * getWidth(), v, oldh + firstPosition * getWidth(), oldv);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removes pending ticks but keeps autoFlow, so the chain is restarted here on
        // reattach.
        if (autoFlow) {
            handler.removeMessages(MSG_AUTO_FLOW);
            handler.sendEmptyMessageDelayed(MSG_AUTO_FLOW, timeSpan);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeMessages(MSG_AUTO_FLOW);
    }

    private void obtainVelocityTracker(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Every event of the gesture is added; the tracker lives until up or cancel.
        velocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            // Nulled after recycling so the next gesture obtains a new tracker.
            velocityTracker = null;
        }
    }
}
