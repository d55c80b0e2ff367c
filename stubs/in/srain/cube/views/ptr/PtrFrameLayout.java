// Stand-in for Ultra Pull-To-Refresh (load-more fork, in.srain.cube.views.ptr): written from the app's calls, not from the library's source.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A layout that holds one content child. Pulling the content down past the header's height starts
 * a refresh ({@link PtrHandler#onRefreshBegin}) when the handler's checkCanDoRefresh allows it;
 * pulling it up past the footer's height starts loading more ({@link PtrHandler2#onLoadMoreBegin})
 * when the handler is a PtrHandler2, the mode allows it and checkCanDoLoadMore allows it.
 * {@link #refreshComplete()} ends either state. Header and footer are plain text views built here.
 */
public class PtrFrameLayout extends ViewGroup {

    /** Which pulls the frame answers. */
    public enum Mode {
        NONE, REFRESH, LOAD_MORE, BOTH
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;

    /** The content follows the finger at this fraction of the move. */
    private static final float RESISTANCE = 0.5f;

    private PtrHandler mPtrHandler;
    private Mode mMode = Mode.BOTH;
    private TextView mHeaderView;
    private TextView mFooterView;
    private int mState = STATE_IDLE;
    /** Content offset: positive when pulled down, negative when pulled up. */
    private int mOffset;
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mBeingDragged;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Unlike the library, where a plain PtrFrameLayout has only the header given by
        // setHeaderView or the layout file, this stub gives every frame its own plain text header
        // and footer.
        mHeaderView = buildIndicator(context);
        mFooterView = buildIndicator(context);
        addView(mHeaderView);
        addView(mFooterView);
        updateIndicators();
    }

    private TextView buildIndicator(Context context) {
        TextView view = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18,
                context.getResources().getDisplayMetrics());
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        view.setTextColor(Color.GRAY);
        view.setLayoutParams(new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void setMode(Mode mode) {
        mMode = mode == null ? Mode.NONE : mode;
    }

    /**
     * Ends a running refresh or load and puts the content back in place. Safe to call from any
     * thread and when nothing is running.
     */
    public void refreshComplete() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(new Runnable() {
                @Override
                public void run() {
                    refreshComplete();
                }
            });
            return;
        }
        mState = STATE_IDLE;
        mBeingDragged = false;
        // In this stub the content jumps straight back to rest. The library scrolls it back with
        // an animation.
        setOffset(0);
    }

    /** The child that is neither the header nor the footer. */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                return child;
            }
        }
        return null;
    }

    private boolean refreshAllowed() {
        return mMode == Mode.REFRESH || mMode == Mode.BOTH;
    }

    private boolean loadMoreAllowed() {
        return (mMode == Mode.LOAD_MORE || mMode == Mode.BOTH) && mPtrHandler instanceof PtrHandler2;
    }

    private boolean canPullDown() {
        return mPtrHandler != null && refreshAllowed()
                && mPtrHandler.checkCanDoRefresh(this, getContentView(), mHeaderView);
    }

    private boolean canPullUp() {
        return loadMoreAllowed()
                && ((PtrHandler2) mPtrHandler).checkCanDoLoadMore(this, getContentView(), mFooterView);
    }

    private int headerThreshold() {
        int h = mHeaderView.getMeasuredHeight();
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private int footerThreshold() {
        int h = mFooterView.getMeasuredHeight();
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mState == STATE_REFRESHING || mState == STATE_LOADING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if (dy > 0 && canPullDown()) {
                        mState = STATE_PULL_DOWN;
                        mBeingDragged = true;
                    } else if (dy < 0 && canPullUp()) {
                        mState = STATE_PULL_UP;
                        mBeingDragged = true;
                    }
                    mLastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mState == STATE_REFRESHING || mState == STATE_LOADING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                // Touches that reach the frame itself (content did not take them) may start a pull.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged) {
                    float dy = ev.getY() - mDownY;
                    if (Math.abs(dy) > mTouchSlop) {
                        if (dy > 0 && canPullDown()) {
                            mState = STATE_PULL_DOWN;
                            mBeingDragged = true;
                        } else if (dy < 0 && canPullUp()) {
                            mState = STATE_PULL_UP;
                            mBeingDragged = true;
                        }
                        mLastY = ev.getY();
                    }
                    return true;
                }
                // This stub uses a fixed factor of 0.5, so a 40 px finger move shifts the content
                // 20 px, and the factor can't be changed. The library divides the move by a
                // resistance that the app can set.
                int moved = (int) ((ev.getY() - mLastY) * RESISTANCE);
                if (moved != 0) {
                    mLastY = ev.getY();
                    int offset = mOffset + moved;
                    if (mState == STATE_PULL_DOWN) {
                        offset = Math.max(0, offset);
                    } else {
                        offset = Math.min(0, offset);
                    }
                    setOffset(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    /** The finger left: start the refresh or load when pulled far enough, otherwise go back. */
    private void release() {
        if (mState == STATE_PULL_DOWN && mOffset >= headerThreshold()) {
            mState = STATE_REFRESHING;
            // Here the content snaps to the header's height. The library scrolls it there with an
            // animation and keeps the header showing during the refresh.
            setOffset(headerThreshold());
            mPtrHandler.onRefreshBegin(this);
        } else if (mState == STATE_PULL_UP && -mOffset >= footerThreshold()) {
            mState = STATE_LOADING;
            setOffset(-footerThreshold());
            ((PtrHandler2) mPtrHandler).onLoadMoreBegin(this);
        } else {
            mState = STATE_IDLE;
            setOffset(0);
        }
    }

    private void setOffset(int offset) {
        mOffset = offset;
        updateIndicators();
        requestLayout();
        invalidate();
    }

    private void updateIndicators() {
        if (mState == STATE_REFRESHING) {
            mHeaderView.setText("正在刷新...");
        } else if (mOffset >= headerThreshold()) {
            mHeaderView.setText("释放立即刷新");
        } else {
            mHeaderView.setText("下拉刷新");
        }
        if (mState == STATE_LOADING) {
            mFooterView.setText("正在加载...");
        } else if (-mOffset >= footerThreshold()) {
            mFooterView.setText("释放加载更多");
        } else {
            mFooterView.setText("上拉加载更多");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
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
        int indicatorWidth = MeasureSpec.makeMeasureSpec(
                Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int indicatorHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeaderView.measure(indicatorWidth, indicatorHeight);
        mFooterView.measure(indicatorWidth, indicatorHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int height = b - t;
        View content = getContentView();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin + mOffset;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        // The header sits just above the pulled-down content, the footer just below the pulled-up one.
        int headerBottom = top + mOffset;
        mHeaderView.layout(left, headerBottom - mHeaderView.getMeasuredHeight(),
                left + mHeaderView.getMeasuredWidth(), headerBottom);
        int footerTop = height - getPaddingBottom() + mOffset;
        mFooterView.layout(left, footerTop, left + mFooterView.getMeasuredWidth(),
                footerTop + mFooterView.getMeasuredHeight());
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
