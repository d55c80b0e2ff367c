/*
 * Shows a popularity ranking of AnchorRankingBean entries below the top three, each row with its
 * rank number, a round avatar, a nickname and a fan count. Taps are forwarded as list positions to
 * the recyclerViewItemListener inherited from BaseRecyclerAdapter, so the screen that owns the
 * listener decides what a tap opens.
 */
package com.module.wyhpart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.brinonor.library.rx.bean.discover.AnchorRankingBean;

public class PopularityAdapter extends BaseRecyclerAdapter {

    private Context context;

    public PopularityAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view, int viewType) {
        return new PopularityViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {
        // The cast holds because both holder hooks return a PopularityViewHolder.
        PopularityViewHolder headerViewHolder = (PopularityViewHolder) holder;
        final AnchorRankingBean anchorRankingBean = (AnchorRankingBean) getDatas().get(position);
        // 前三名单独展示，列表从第4名开始
        headerViewHolder.tv_num.setText("" + (position + 4));
        // A missing or empty icon still goes through Glide with a null model, which replaces any
        // earlier request on this recycled view so a late avatar from another row cannot land
        // here; the default image is then also set directly.
        if (anchorRankingBean.getIcon() == null || TextUtils.isEmpty(anchorRankingBean.getIcon())) {
            Glide.with(context).load((String) null).placeholder(R.mipmap.def_head_img)
                    .into(headerViewHolder.iv_head_icon);
            headerViewHolder.iv_head_icon.setImageResource(R.mipmap.def_head_img);
        } else {
            // A present icon is fetched with every disk cache level enabled, so repeat binds of
            // the same URL can be served from disk.
            Glide.with(context).load(anchorRankingBean.getIcon()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(headerViewHolder.iv_head_icon);
        }
        headerViewHolder.tv_nikeName.setText("" + anchorRankingBean.getNickName());
        headerViewHolder.tv_user_num_3.setText("" + anchorRankingBean.getFansNum());

        headerViewHolder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set the tap does nothing; the position passed is the index into
                // getDatas() captured at bind, not the displayed rank.
                if (recyclerViewItemListener != null) {
                    recyclerViewItemListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.module_wyh_adapter_popularity, parent, false);
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new PopularityViewHolder(realContentView, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        return getDatas().size();
    }

    public class PopularityViewHolder extends RecyclerView.ViewHolder {

        TextView tv_num;
        CircleImageView iv_head_icon;
        TextView tv_nikeName;
        TextView tv_user_num_3;
        LinearLayout ll_root;

        /**
         * Each view of the row is looked up once here, so binding a recycled holder needs no
         * further tree searches.
         */
        public PopularityViewHolder(View itemView, int viewType) {
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            iv_head_icon = (CircleImageView) itemView.findViewById(R.id.iv_head_icon);
            tv_nikeName = (TextView) itemView.findViewById(R.id.tv_nikeName);
            tv_user_num_3 = (TextView) itemView.findViewById(R.id.tv_user_num_3);
            ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
        }
    }
}
