/*
 * Lays out every row of a BaseAdapter as children of a vertical LinearLayout, with no recycling or
 * scrolling. setAdapter moves the data observer from the old adapter to the new one and then
 * rebuilds. Any later change or invalidation the adapter reports triggers a full rebuild through
 * the same private method. That method removes all children and asks the adapter for each view
 * afresh, with a null convertView.
 */
package com.brinonor.library.helper.wechat;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 评论列表: a vertical list without scrolling that shows every row of its adapter (rebuilt on
 * notifyDataSetChanged). A tap on a row reports its position.
 */
public class CommentListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private BaseAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetChanged();
        }
    };

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setAdapter(BaseAdapter adapter) {
        // Unregistering first keeps the old adapter from rebuilding this view after it has been
        // replaced.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so each click listener reports its own row index; e.g. the
            // third row reports 2.
            final int position = i;
            View item = adapter.getView(i, null, this);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so setOnItemClick also affects rows that
                    // were built earlier.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
