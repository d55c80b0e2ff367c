// Stand-in for XRefreshView (com.andview.refreshview, the app's modified copy): written from the app's calls, not from the library's source.
package com.andview.refreshview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The load-more row shown at the end of a list (set with
 * BaseRecyclerAdapter.setCustomLoadMoreView). Its text follows the state of the
 * {@link XRefreshView} around the list; a tap while it is idle retries through
 * {@link #loadMoreAgain()}, which the app overrides. Built in code, it needs no resources.
 */
public class XRefreshViewFooter extends LinearLayout {

    static final int STATE_NORMAL = 0;
    static final int STATE_LOADING = 1;
    static final int STATE_COMPLETE = 2;

    private final TextView mHintView;
    private int mState = STATE_NORMAL;
    /** The refresh view whose list shows this footer; set by that view. */
    XRefreshView mOwner;

    public XRefreshViewFooter(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        mHintView = new TextView(context);
        mHintView.setGravity(Gravity.CENTER);
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mHintView.setTextColor(Color.GRAY);
        addView(mHintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setState(STATE_NORMAL);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mState != STATE_NORMAL) {
                    return;
                }
                setState(STATE_LOADING);
                if (mOwner != null) {
                    mOwner.onFooterRetry();
                }
                loadMoreAgain();
            }
        });
    }

    /** Called when the idle footer is tapped, to load the next page again. */
    public void loadMoreAgain() {
    }

    void setState(int state) {
        mState = state;
        if (state == STATE_LOADING) {
            mHintView.setText("正在加载...");
        } else if (state == STATE_COMPLETE) {
            mHintView.setText("没有更多数据了");
        } else {
            mHintView.setText("点击加载更多");
        }
    }

    int getState() {
        return mState;
    }
}
