/*
 * Binds a list of TestBean entries into tab cells, each a round icon above a title, for a
 * RecyclerView driven by BaseRecyclerAdapter. The base class asks onCreateContentView for the
 * inflated row and then one of the two holder hooks, which both build a DiscoverTopViewHolder, and
 * onBindViewHolder fills that holder from getDatas(). Taps are not handled here but posted on the
 * default EventBus for a subscriber to act on.
 */
package com.module.wyhpart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.module.wyhpart.R;
import com.brinonor.library.helper.CircleImageView;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.rx.bean.TestBean;

import de.greenrobot.event.EventBus;

public class DiscoverTopAdapter extends BaseRecyclerAdapter {

    /**
     * Used for layout inflation and as the scope of each Glide request, so it must be set by the
     * constructor before any row is created.
     */
    private Context context;

    public DiscoverTopAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view, int viewType) {
        return new DiscoverTopViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        // The cast holds because every holder hook in this adapter returns a
        // DiscoverTopViewHolder.
        DiscoverTopViewHolder headerViewHolder = (DiscoverTopViewHolder) holder;
        final TestBean testBean = (TestBean) getDatas().get(position);
        Glide.with(context).load(testBean.getLogo()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(headerViewHolder.iv_tab_icon);
        if(testBean.getType() == 8){
            // For type 8 a second Glide request into the same view replaces the first one, so that
            // icon also shows the discover_all image while it loads.
            Glide.with(context).load(testBean.getLogo()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.discover_all)
                    .into(headerViewHolder.iv_tab_icon);
        }

        headerViewHolder.tv_tab_title.setText(testBean.getName());
        //点击
        headerViewHolder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts an EventCenter built from 140 and the bean captured at bind time, so the
                // subscriber on the default bus decides what the tap does.
                EventBus.getDefault().post(new EventCenter<TestBean>(140, testBean));
            }
        });
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.module_wyh_adapter_discover_top, parent, false);
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DiscoverTopViewHolder(realContentView, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        return getDatas().size();
    }

    public class DiscoverTopViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_root;
        public CircleImageView iv_tab_icon;
        public TextView tv_tab_title;

        public DiscoverTopViewHolder(View itemView, int viewType) {
            super(itemView);
            // Each view of the cell is looked up once here, so binding a recycled holder needs no
            // further tree searches.
            iv_tab_icon = (CircleImageView) itemView.findViewById(R.id.iv_tab_icon);
            tv_tab_title = (TextView) itemView.findViewById(R.id.tv_tab_title);
            ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
        }
    }
}
