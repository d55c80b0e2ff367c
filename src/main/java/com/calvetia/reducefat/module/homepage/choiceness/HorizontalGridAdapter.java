/*
 * Adapter for a grid of recommended items, each showing a logo, a name and a click count followed
 * by "人已参加", built from the choiceness_type_gridvideo_item layout. Items are read from the base
 * adapter's data list as RecommendBean.ConBean.DetailListBean, so setDatas must be given elements
 * of that type. Tapping the logo of an item whose video type is 12 opens VideoPlayActivity with
 * that item's playback details.
 */
package com.calvetia.reducefat.module.homepage.choiceness;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.StringUtils;
import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.module.video.VideoPlayActivity;

import java.io.Serializable;

/**
 *内容适配器
 */

public class HorizontalGridAdapter extends BaseRecyclerAdapter {

    private Context context;

    public HorizontalGridAdapter( Context c) {
        context = c;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view, int viewType) {
        return new HorizontalGridViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        final HorizontalGridViewHolder viewHolder = (HorizontalGridViewHolder) holder;
        // The cast expects every entry to be a DetailListBean. An entry of any other type throws
        // ClassCastException when it is bound.
        final RecommendBean.ConBean.DetailListBean bean = (RecommendBean.ConBean.DetailListBean) getDatas().get(position);
        YPic.with(context).into(viewHolder.ivLogo).load(bean.getLogo());
        viewHolder.tvContent.setText(bean.getName());
        viewHolder.tvNum.setText("" + bean.getClickCount() + "人已参加");
        // Holders are recycled, so items whose video type is not 12 clear the listener explicitly.
        // Without that, a reused view would still open the video of the item it showed before.
        if (bean.getVideoType() == 12) {
            viewHolder.ivLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isNotEmpty(bean.getId())) {
                        // The id is checked because it is parsed into an int extra, so a non-empty
                        // id must be a decimal integer string. The anchor list is cast to
                        // Serializable so it can be stored in the Intent, and the list object must
                        // implement that interface for the cast to succeed.
                        context.startActivity(new Intent(context, VideoPlayActivity.class)
                                .putExtra("isLive", false)
                                .putExtra("url", bean.getPlayUrl())
                                .putExtra("hostList", (Serializable) bean.getAnchorpersonList())
                                .putExtra("videoTitle", bean.getName())
                                .putExtra("id", Integer.parseInt(bean.getId()))
                                .putExtra("plateId", "")
                                .putExtra("h5Url", bean.getLinkUrl())
                                .putExtra("coverUrl", bean.getVideoLogo())
                                .putExtra("videoContent", bean.getDescriptions())
                                .putExtra("pv", bean.getClickCount()));
                    }
                }
            });
        } else {
            viewHolder.ivLogo.setOnClickListener(null);
        }
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.choiceness_type_gridvideo_item, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // Both holder factories build the same holder type, so a row binds the same way whichever
        // factory the base class uses.
        return new HorizontalGridViewHolder(realContentView, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        return getDatas().size();
    }

    public class HorizontalGridViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivLogo;
        private TextView tvContent;
        private TextView tvNum;
        public HorizontalGridViewHolder(View itemView, int viewType) {
            super(itemView);
            ivLogo  = (ImageView) itemView.findViewById(R.id.iv_logo);
            tvContent  = (TextView) itemView.findViewById(R.id.tv_content);
            tvNum  = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }

}
