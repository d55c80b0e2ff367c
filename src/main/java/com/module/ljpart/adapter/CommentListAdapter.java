/*
 * Supplies a RecyclerView, through the pull-to-refresh library's BaseRecyclerAdapter, with rows
 * inflated from the comment item layout. Both holder factories wrap the view in the same bare
 * holder. Binding leaves each row as inflated, and the count is a constant rather than the size of
 * the data list, so the list shows that many identical rows whatever data is set.
 */
package com.module.ljpart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.module.ljpart.R;

public class CommentListAdapter extends BaseRecyclerAdapter {

    private Context context;

    public CommentListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view, int viewType) {
        return new CommentListViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, boolean isItem) {
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView, not this method, adds the row to the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.module_lj_item_comment, parent, false);
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new CommentListViewHolder(realContentView, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        return 4;
    }

    public class CommentListViewHolder extends RecyclerView.ViewHolder {

        public CommentListViewHolder(View itemView, int viewType) {
            super(itemView);
        }
    }
}
