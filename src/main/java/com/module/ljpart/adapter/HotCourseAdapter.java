/*
 * Supplies a RecyclerView with a fixed number of rows, each inflated from the hot-course layout
 * and held by a view holder that stores nothing, and since binding sets nothing every row shows
 * the layout exactly as inflated.
 */
package com.module.ljpart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.module.ljpart.R;

public class HotCourseAdapter extends BaseRecyclerAdapter<HotCourseAdapter.HotCourseViewHolder> {
    private Context context;

    public HotCourseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public HotCourseViewHolder getViewHolder(View view, int viewType) {
        return new HotCourseViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(HotCourseViewHolder holder, int position, boolean isItem) {
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent only supplies layout params; the RecyclerView
        // attaches the row itself.
        return LayoutInflater.from(context).inflate(R.layout.module_lj_hotcourse_more, parent, false);
    }

    @Override
    public HotCourseViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new HotCourseViewHolder(realContentView, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        // A constant, not a data size: four identical rows appear however the adapter is used.
        return 4;
    }


    public class HotCourseViewHolder extends RecyclerView.ViewHolder {

        public HotCourseViewHolder(View itemView, int viewType) {
            super(itemView);
        }

    }
}
