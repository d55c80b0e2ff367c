/*
 * Fills a RecyclerView with rows inflated from the hot-article "more" layout, each wrapped in a
 * bare holder. Binding sets nothing, and the count is fixed at six regardless of the data list, so
 * every row shows the layout exactly as inflated.
 */
package com.module.ljpart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.module.ljpart.R;

public class HotArticleMoreAdapter extends BaseRecyclerAdapter {

    /**
     * 必须外部传入
     */
    private Context context;


    public HotArticleMoreAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view, int viewType) {
        // Both factory methods build the same holder, so the library gets one holder type
        // whichever way it asks.
        return new HotArticleViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, boolean isItem) {
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.module_lj_hotarticle_more, parent, false);
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new HotArticleViewHolder(realContentView, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        return 6;
    }

    public class HotArticleViewHolder extends RecyclerView.ViewHolder {

        public HotArticleViewHolder(View itemView, int viewType) {
            super(itemView);
        }
    }
}
