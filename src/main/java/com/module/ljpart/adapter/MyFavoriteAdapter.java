/*
 * Backs the favorites list with six rows of one inflated item layout; the holder keeps no child
 * views and binding is empty, so rows are never filled with data.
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
 * Desc: 收藏
 */

public class MyFavoriteAdapter extends BaseRecyclerAdapter<MyFavoriteAdapter.FavoriteViewHolder> {
    private Context context;

    public MyFavoriteAdapter(Context context) {
        this.context = context;
    }

    @Override
    public FavoriteViewHolder getViewHolder(View view, int viewType) {
        return new FavoriteViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(FavoriteViewHolder holder, int position, boolean isItem) {

    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // The RecyclerView is passed only for layout params; attachToRoot false leaves adding the
        // row to the RecyclerView.
        return LayoutInflater.from(context).inflate(R.layout.module_lj_item_myfavorite, parent, false);
    }

    @Override
    public FavoriteViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new FavoriteViewHolder(realContentView, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        // Returned as a constant, so the list length does not depend on any stored favorites.
        return 6;
    }

    public class FavoriteViewHolder extends RecyclerView.ViewHolder {

        public FavoriteViewHolder(View itemView, int viewType) {
            super(itemView);
        }
    }


}
