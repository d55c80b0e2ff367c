/*
 * Renders TurnList entries as tab items, each showing an icon loaded through Glide into a circular
 * image and the entry's title. The count tracks the data list. Each holder caches its views once,
 * so binding only loads the icon and sets the text.
 */
package com.module.ljpart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.module.ljpart.R;
import com.brinonor.library.helper.CircleImageView;
import com.brinonor.library.rx.bean.home.TurnList;

public class HomeTopTabAdapter extends BaseRecyclerAdapter {

    /**
     * 必须外部传入
     */
    private Context context;


    public HomeTopTabAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view, int viewType) {
        return new HomeTopTabViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, boolean isItem) {
        HomeTopTabViewHolder holder = (HomeTopTabViewHolder) viewHolder;
        // Each entry in getDatas() must be a TurnList, or the cast fails.
        final TurnList item = (TurnList) getDatas().get(position);
        // Glide ties the request to the adapter's context, so loads follow that context's
        // lifecycle.
        Glide.with(context).load(item.getIcon()).into(holder.iv_tab_icon);
        // The title is set as returned, with no empty-string prefix; TextView shows a null title
        // as empty text.
        holder.tv_tab_title.setText(item.getTitle());
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.module_lj_item_home_top, parent, false);
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new HomeTopTabViewHolder(realContentView, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        return getDatas().size();
    }

    public class HomeTopTabViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_root;
        public CircleImageView iv_tab_icon;
        public TextView tv_tab_title;

        public HomeTopTabViewHolder(View itemView, int viewType) {
            super(itemView);
            iv_tab_icon = (CircleImageView) itemView.findViewById(R.id.iv_tab_icon);
            tv_tab_title = (TextView) itemView.findViewById(R.id.tv_tab_title);
        }
    }
}
