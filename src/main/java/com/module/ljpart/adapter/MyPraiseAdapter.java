/*
 * Shows the likes list as six copies of the praise item layout: getAdapterItemCount is constant,
 * the view holder holds no references, and onBindViewHolder leaves each inflated row as it is.
 */
package com.module.ljpart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.module.ljpart.R;

/**
 * Desc:我的点赞
 */

public class MyPraiseAdapter extends BaseRecyclerAdapter<MyPraiseAdapter.PraiseViewHolder> {
    private Context context;

    public MyPraiseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PraiseViewHolder getViewHolder(View view, int viewType) {
        return new PraiseViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(PraiseViewHolder holder, int position, boolean isItem) {

    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, which the RecyclerView does when it lays
        // the row out.
        return LayoutInflater.from(context).inflate(R.layout.module_lj_item_mypraise, parent, false);
    }

    @Override
    public PraiseViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new PraiseViewHolder(realContentView, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        // Six rows always, since the count is hard-coded and no item data is kept.
        return 6;
    }

    public class PraiseViewHolder extends RecyclerView.ViewHolder {

        public PraiseViewHolder(View itemView, int viewType) {
            super(itemView);
        }
    }
}
