// Stand-in for XRefreshView (com.andview.refreshview, the app's modified copy): written from the app's calls, not from the library's source.
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

/**
 * A layout around one content child (a RecyclerView in the app). Pulling the content down past the
 * header's height calls the listener's onRefresh; pulling it up at its end, or scrolling a
 * RecyclerView to its last row, calls onLoadMore(false) while loading more is enabled and not
 * complete. stopRefresh / stopLoadMore / setLoadComplete end or close these states, and the list's
 * {@link XRefreshViewFooter} (if any) shows them. The header is a text view built here.
 */
public class XRefreshView extends ViewGroup {

    /** Listener with empty defaults; the app overrides what it needs. */
    public static class SimpleXRefreshListener {
        public void onRefresh() {
        }

        public void onLoadMore(boolean isSilence) {
        }
    }

    /** The content follows the finger at this fraction of the move. */
    private static final float RESISTANCE = 0.5f;

    private SimpleXRefreshListener mListener;
    private boolean mPullRefreshEnable = true;
    private boolean mPullLoadEnable = false;
    private boolean mMoveForHorizontal = false;
    private int mPinnedTime = 0;

    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mLoadComplete;

    private final TextView mHeaderView;
    private int mOffset;
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    /** 0 = undecided, 1 = pulling down, 2 = pulling up, -1 = left to the children. */
    private int mDragMode;

    private RecyclerView mWatchedList;
    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1) && canLoadMore()) {
                startLoadMore();
            }
        }
    };

    private final Runnable mHideHeader = new Runnable() {
        @Override
        public void run() {
            if (!mRefreshing) {
                setOffset(0);
            }
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18,
                context.getResources().getDisplayMetrics());
        mHeaderView.setPadding(0, padding, 0, padding);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mHeaderView.setTextColor(Color.GRAY);
        addView(mHeaderView, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mHeaderView.setText("下拉刷新");
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        mListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
        syncFooter();
    }

    /** When true, a gesture that starts sideways is left to the children (a pager in a header). */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        mMoveForHorizontal = moveForHorizontal;
    }

    /** How long the header stays in view after stopRefresh, in milliseconds. */
    public void setPinnedTime(int pinnedTime) {
        mPinnedTime = Math.max(0, pinnedTime);
    }

    /** Shows the refreshing header; the caller starts the loading itself. */
    public void startRefresh() {
        if (mRefreshing) {
            return;
        }
        removeCallbacks(mHideHeader);
        mRefreshing = true;
        mHeaderView.setText("正在刷新...");
        setOffset(headerHeight());
    }

    /** Ends the refresh; the header goes away after the pinned time. */
    public void stopRefresh() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mRefreshing) {
                    mHeaderView.setText("刷新完成");
                }
                mRefreshing = false;
                removeCallbacks(mHideHeader);
                if (mPinnedTime > 0 && mOffset > 0) {
                    postDelayed(mHideHeader, mPinnedTime);
                } else {
                    setOffset(0);
                }
            }
        });
    }

    /** Ends the running load; more may be loaded again. */
    public void stopLoadMore() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                mLoadingMore = false;
                syncFooter();
            }
        });
    }

    /** true: every page is loaded, no more loading; false: loading more is possible again. */
    public void setLoadComplete(final boolean complete) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                mLoadComplete = complete;
                if (complete) {
                    mLoadingMore = false;
                }
                syncFooter();
            }
        });
    }

    private void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            post(action);
        }
    }

    private boolean canLoadMore() {
        return mPullLoadEnable && !mLoadComplete && !mLoadingMore && !mRefreshing && mListener != null;
    }

    private void startLoadMore() {
        mLoadingMore = true;
        syncFooter();
        mListener.onLoadMore(false);
    }

    /** The footer was tapped to retry: it counts as a running load until stopLoadMore. */
    void onFooterRetry() {
        mLoadingMore = true;
        syncFooter();
    }

    /** The child that is not the header. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                return child;
            }
        }
        return null;
    }

    /** The load-more footer of the content list, when it is an XRefreshViewFooter. */
    private XRefreshViewFooter findFooter() {
        View content = getContentView();
        if (content instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) content).getAdapter();
            if (adapter instanceof BaseRecyclerAdapter) {
                View footer = ((BaseRecyclerAdapter) adapter).getCustomLoadMoreView();
                if (footer instanceof XRefreshViewFooter) {
                    return (XRefreshViewFooter) footer;
                }
            }
        }
        return null;
    }

    /** Shows the current load state in the footer; hidden while loading more is off. */
    private void syncFooter() {
        XRefreshViewFooter footer = findFooter();
        if (footer == null) {
            return;
        }
        footer.mOwner = this;
        int visibility = mPullLoadEnable ? VISIBLE : GONE;
        if (footer.getVisibility() != visibility) {
            footer.setVisibility(visibility);
        }
        int state = mLoadComplete ? XRefreshViewFooter.STATE_COMPLETE
                : mLoadingMore ? XRefreshViewFooter.STATE_LOADING : XRefreshViewFooter.STATE_NORMAL;
        if (footer.getState() != state) {
            footer.setState(state);
        }
    }

    /** Follows the content list's scrolling, to load more when its end comes into view. */
    private void watchContent() {
        View content = getContentView();
        RecyclerView list = content instanceof RecyclerView ? (RecyclerView) content : null;
        if (list == mWatchedList) {
            return;
        }
        if (mWatchedList != null) {
            mWatchedList.removeOnScrollListener(mScrollListener);
        }
        mWatchedList = list;
        if (list != null) {
            list.addOnScrollListener(mScrollListener);
        }
    }

    private boolean canPullDown() {
        View content = getContentView();
        return mPullRefreshEnable && !mRefreshing && !mLoadingMore && mListener != null
                && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View content = getContentView();
        return canLoadMore() && (content == null || !content.canScrollVertically(1));
    }

    private int headerHeight() {
        int h = mHeaderView.getMeasuredHeight();
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    /** Decides, from the move since the finger went down, whether the gesture is a pull. */
    private void decideDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dx) <= mTouchSlop && Math.abs(dy) <= mTouchSlop) {
            return;
        }
        if (Math.abs(dx) > Math.abs(dy)) {
            if (mMoveForHorizontal) {
                mDragMode = -1;
            }
            return;
        }
        if (dy > 0 && canPullDown()) {
            mDragMode = 1;
            mLastY = ev.getY();
        } else if (dy < 0 && canPullUp()) {
            mDragMode = 2;
            mLastY = ev.getY();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragMode == 0) {
                    decideDrag(ev);
                }
                break;
            default:
                break;
        }
        return mDragMode > 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragMode = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragMode == 0) {
                    decideDrag(ev);
                    return true;
                }
                if (mDragMode == 1) {
                    int moved = (int) ((ev.getY() - mLastY) * RESISTANCE);
                    if (moved != 0) {
                        mLastY = ev.getY();
                        setOffset(Math.max(0, mOffset + moved));
                        mHeaderView.setText(mOffset >= headerHeight() ? "释放立即刷新" : "下拉刷新");
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int mode = mDragMode;
                mDragMode = 0;
                if (mode == 1) {
                    if (mOffset >= headerHeight() && canPullDown()) {
                        mRefreshing = true;
                        mHeaderView.setText("正在刷新...");
                        setOffset(headerHeight());
                        mListener.onRefresh();
                    } else {
                        setOffset(0);
                    }
                } else if (mode == 2 && canLoadMore()) {
                    startLoadMore();
                }
                return true;
            default:
                return true;
        }
    }

    private void setOffset(int offset) {
        mOffset = offset;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        watchContent();
        syncFooter();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mHideHeader);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The list and its adapter may have been set since the last pass.
        watchContent();
        syncFooter();
        int width = 0;
        int height = 0;
        View content = getContentView();
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width = Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        height = Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        mHeaderView.measure(
                MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()),
                        MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = getContentView();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin + mOffset;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        // The header sits just above the pulled-down content.
        int headerBottom = top + mOffset;
        mHeaderView.layout(left, headerBottom - mHeaderView.getMeasuredHeight(),
                left + mHeaderView.getMeasuredWidth(), headerBottom);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
