/*
 * Supplies RecyclerView rows inflated from the hot-city layout, one for each entry of the base
 * adapter's data list, through the same inflate-then-hold hooks the other adapters here use.
 */
package com.module.wyhpart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.module.wyhpart.R;

public class HotCityAdapter extends BaseRecyclerAdapter {

    private Context context;

    public HotCityAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view, int viewType) {
        return new HotCityViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {

    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while the layout params
        // are still resolved against the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.module_wyh_adapter_hot_city, parent, false);
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new HotCityViewHolder(realContentView, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        // The row count follows getDatas() directly, so rows appear only once data has been placed
        // in the base adapter's list.
        return getDatas().size();
    }

    public class HotCityViewHolder extends RecyclerView.ViewHolder {

        public HotCityViewHolder(View itemView, int viewType) {
            super(itemView);

        }
    }
}
