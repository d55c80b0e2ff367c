/*
 * Shows CategoryContentDetailBean items as article rows, each with a logo loaded through Glide, a
 * name and a description. The item count is the size of the data list. HotArticleAdapter creates
 * one instance and feeds it the article section's detail list through setDatas, so this adapter
 * runs as a nested list inside that section.
 */
package com.module.ljpart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.module.ljpart.R;
import com.brinonor.library.rx.bean.discover.CategoryContentDetailBean;

public class HomeArticleAdapter extends BaseRecyclerAdapter {

    private Context context;

    public HomeArticleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view, int viewType) {
        return new HomeArticleViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, boolean isItem) {
        HomeArticleViewHolder holder = (HomeArticleViewHolder) viewHolder;
        // Each entry in getDatas() must be a CategoryContentDetailBean, or the cast fails.
        final CategoryContentDetailBean item = (CategoryContentDetailBean) getDatas().get(position);
        Glide.with(context).load(item.getLogo()).into(holder.iv_logo);
        // The empty-string prefix writes "null" for a missing name or description rather than
        // throwing.
        holder.tv_name.setText("" + item.getName());
        holder.tv_description.setText("" + item.getDescriptions());

    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.module_lj_item_hotarticle, parent, false);
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new HomeArticleViewHolder(realContentView, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        return getDatas().size();
    }

    public class HomeArticleViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_logo;
        TextView tv_name;
        TextView tv_description;

        /**
         * Views are looked up once here, so binding only sets their contents.
         */
        public HomeArticleViewHolder(View itemView, int viewType) {
            super(itemView);
            iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_description = (TextView) itemView.findViewById(R.id.tv_description);
        }
    }
}
