/*
 * Adapter for product and content cards in the choiceness_type_recycle_three layout, with the
 * binding chosen by the type passed to the constructor. Type 1 expects HotProductBean.Con entries
 * and type 2 expects RecommendBean.ConBean.DetailListBean entries. Both show an image, the title,
 * the original price and a ¥-prefixed price, and open the detail URL in MusicHtmlActivity with
 * type "20". Type 3 also reads DetailListBean but shows a content card with a description and head
 * icon, and builds its link from linkType before opening MusicHtmlActivity with type "1". Any
 * other type leaves rows unbound.
 */
package com.calvetia.reducefat.module.homepage.choiceness;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.hzlh.sdk.pic.YPic;
import com.brinonor.library.helper.CircleImageView;
import com.brinonor.library.utils.Utils;
import com.calvetia.reducefat.Api.recommend.HotProductBean;
import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.constant.HttpClentLinkNet;

public class HotProductAdapter extends BaseRecyclerAdapter {

    private Context context;
    private String layoutName;
    /**
     * Fixed for the adapter's lifetime. It, and not the RecyclerView viewType, decides which
     * element class is read from getDatas and which views are shown.
     */
    private int type;

    public HotProductAdapter(Context context, String layoutName, int type) {
        this.context = context;
        this.layoutName = layoutName;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view, int viewType) {
        return new HorizontalGridViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        final HorizontalGridViewHolder viewHolder = (HorizontalGridViewHolder) holder;
        // Because type is fixed per adapter, holders never move between branches. So type 1 sets
        // only the hot-content visibility and relies on the layout's defaults for everything else.
        if (type == 1) {
            viewHolder.llHotContent.setVisibility(View.GONE);
            final HotProductBean.Con bean = (HotProductBean.Con) getDatas().get(position);
            YPic.with(context).into(viewHolder.ivLogo).load(bean.getCommodityUrl());
            viewHolder.tvName.setText(bean.getCommodityTitle());
            // The original price goes into tvSale as plain text and the current price gets the ¥
            // prefix. For example, originPrice 99 and price 59 show "99" and "¥59".
            viewHolder.tvSale.setText("" + bean.getOriginPrice());
            viewHolder.tvPrice.setText("¥" + bean.getPrice());
            viewHolder.ivLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MusicHtmlActivity.class);
                    intent.putExtra("htmlurl", bean.getDateilUrl());
                    intent.putExtra("htmltitle", bean.getCommodityTitle());
                    intent.putExtra("type", "20");
                    context.startActivity(intent);
                }
            });
        } else if (type == 2) {
            final RecommendBean.ConBean.DetailListBean bean = (RecommendBean.ConBean.DetailListBean) getDatas().get(position);
            YPic.with(context).into(viewHolder.ivLogo).load(bean.getCommodityUrl());
            viewHolder.tvName.setText(bean.getCommodityTitle());
            viewHolder.tvSale.setText("" + bean.getOriginPrice());
            viewHolder.tvPrice.setText("¥" + bean.getPrice());
            viewHolder.llHotContent.setVisibility(View.GONE);
            viewHolder.tvSale.setVisibility(View.VISIBLE);
            viewHolder.tvPrice.setVisibility(View.VISIBLE);
            // Type 2 sets visibility and maximum lines on every bind, which keeps the name on one
            // line whatever the layout default is.
            viewHolder.tvName.setMaxLines(1);
            viewHolder.ivLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MusicHtmlActivity.class);
                    intent.putExtra("htmlurl", bean.getDateilUrl());
                    intent.putExtra("htmltitle", bean.getCommodityTitle());
                    intent.putExtra("type","20");
                    context.startActivity(intent);
                }
            });
        } else if (type == 3) {
            final RecommendBean.ConBean.DetailListBean beans = (RecommendBean.ConBean.DetailListBean) getDatas().get(position);
            YPic.with(context).into(viewHolder.ivLogo).load(beans.getLogo());
            viewHolder.tvName.setText(beans.getName());
            viewHolder.tvSale.setText(beans.getDescriptions());
            viewHolder.tvPrice.setVisibility(View.GONE);
            // Content cards show the hot-content block, and tvSale holds the description instead
            // of a price.
            viewHolder.llHotContent.setVisibility(View.VISIBLE);
            viewHolder.tvName.setMaxLines(2);
            // Allows a two-line name at a height computed by Utils.dip2px from 40.
            viewHolder.tvName.setHeight(Utils.dip2px(context,40));
            // The head icon and user name show the item's own logo and name; no separate author
            // fields are read.
            YPic.with(context).into(viewHolder.ivHeadIcon).load(beans.getLogo());
            viewHolder.tvUserName.setText(beans.getName());
            viewHolder.ivLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With linkType 0, linkUrl is appended to HttpClentLinkNet.BaseAddr, and with
                    // linkType 1 it is used as it is. Any other linkType leaves url as the empty
                    // string. For example, linkType 0 with linkUrl "a/b" gives BaseAddr followed
                    // by "a/b".
                    String url = "";
                    if (beans.getLinkType() == 0) {
                        url = HttpClentLinkNet.BaseAddr + beans.getLinkUrl();
                    } else if (beans.getLinkType() == 1) {
                        url = beans.getLinkUrl();
                    }
                    Intent intent = new Intent(context, MusicHtmlActivity.class);
                    intent.putExtra("htmlurl", url);
                    intent.putExtra("htmltitle", beans.getName());
                    // providerLogo "-2" and type "1" are fixed values for content items, unlike
                    // the type "20" sent for products.
                    intent.putExtra("providerLogo", "-2");
                    intent.putExtra("eventid", beans.getId());
                    intent.putExtra("imgurl", beans.getLogo());//内容图片
                    intent.putExtra("time", beans.getCreateTime());
                    intent.putExtra("type", "1");
                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.choiceness_type_recycle_three, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new HorizontalGridViewHolder(realContentView, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        return getDatas().size();
    }

    /**
     * Looks up every view that any branch may use, so one layout serves all three types. It is a
     * separate inner class from HorizontalGridAdapter's holder of the same name.
     */
    public class HorizontalGridViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivLogo;
        private TextView tvName;
        private TextView tvSale;
        private TextView tvPrice;
        private LinearLayout llHotContent;
        private CircleImageView ivHeadIcon;
        private TextView tvUserName;

        public HorizontalGridViewHolder(View itemView, int viewType) {
            super(itemView);
            ivLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvSale = (TextView) itemView.findViewById(R.id.tv_sales);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            llHotContent = (LinearLayout) itemView.findViewById(R.id.ll_hotcontent);
            ivHeadIcon = (CircleImageView) itemView.findViewById(R.id.iv_head_icon);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);

        }
    }

}
