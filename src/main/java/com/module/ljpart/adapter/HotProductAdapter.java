/*
 * Fills a RecyclerView with a constant number of hot-product rows; the view holder keeps no child
 * views and onBindViewHolder sets nothing, so each row is the inflated layout unchanged.
 */
package com.module.ljpart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.module.ljpart.R;

public class HotProductAdapter extends BaseRecyclerAdapter<HotProductAdapter.HotProductViewHolder> {
    private Context context;

    public HotProductAdapter(Context context) {
        this.context = context;
    }

    @Override
    public HotProductViewHolder getViewHolder(View view, int viewType) {
        return new HotProductViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(HotProductViewHolder holder, int position, boolean isItem) {

    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView without adding it to the parent.
        return LayoutInflater.from(context).inflate(R.layout.module_lj_item_hotproduct, parent, false);
    }

    @Override
    public HotProductViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new HotProductViewHolder(realContentView, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        // Fixed at eight; no list backs this adapter, so the count cannot change at runtime.
        return 8;
    }

    public class HotProductViewHolder extends RecyclerView.ViewHolder {

        public HotProductViewHolder(View itemView, int viewType) {
            super(itemView);
        }
    }
}
