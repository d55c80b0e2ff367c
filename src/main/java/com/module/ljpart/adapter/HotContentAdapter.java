/*
 * Shows each CategoryContentDetailBean as a content tile with a logo loaded through Glide and a
 * name. It uses the same item layout that HotArticleAdapter inflates by hand for its content
 * section. The count follows the data list, and holders cache both views, so binding only loads
 * the image and sets the text.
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

public class HotContentAdapter extends BaseRecyclerAdapter {

    /**
     * 必须外部传入
     */
    private Context context;

    public HotContentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view, int viewType) {
        return new HotContentViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, boolean isItem) {
        HotContentViewHolder holder = (HotContentViewHolder) viewHolder;
        // Each entry in getDatas() must be a CategoryContentDetailBean, or the cast fails.
        CategoryContentDetailBean list = (CategoryContentDetailBean) getDatas().get(position);
        Glide.with(context).load(list.getLogo()).into(holder.ivHotContent);
        // The name is set directly; TextView shows a null name as empty text.
        holder.tvName.setText(list.getName());
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.module_lj_item_hotcontent, parent, false);
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new HotContentViewHolder(realContentView, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        return getDatas().size();
    }

    public class HotContentViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivHotContent;
        public TextView tvName;

        public HotContentViewHolder(View itemView, int viewType) {
            super(itemView);
            // These ids match the ones the content section of HotArticleAdapter reads from the
            // same layout.
            ivHotContent = (ImageView) itemView.findViewById(R.id.iv_hotcontent);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
