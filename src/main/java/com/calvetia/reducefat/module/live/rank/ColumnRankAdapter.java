/*
 * Renders a column ranking in the same two-layout scheme as the anchor ranking: position 0 uses
 * item_rank_first and the rest use item_rank_other with a medal or a number for the rank. Each row
 * shows the column name, its sum value and the column icon. rankingType "3" or "5" picks the icon
 * beside the score. The adapter keeps the caller's list reference and has no state beyond it and
 * the ranking type.
 */
package com.calvetia.reducefat.module.live.rank;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.calvetia.reducefat.Api.rank.ColumnRankBean;
import com.calvetia.reducefat.R;

import java.util.ArrayList;
import java.util.List;

class ColumnRankAdapter extends BaseAdapter {

    /**
     * Replaced by the caller's list in the constructor. Being public, it can be read or swapped
     * from outside.
     */
    public List<ColumnRankBean.ColumnRankItem> rankList = new ArrayList<>();
    private Context context;
    private String rankingType;

    public ColumnRankAdapter(Context context, List<ColumnRankBean.ColumnRankItem> rankList, String rankingType) {
        this.context = context;
        this.rankList = rankList;
        this.rankingType = rankingType;
    }

    @Override
    public int getCount() {
        return rankList.size();
    }

    @Override
    public Object getItem(int position) {
        return rankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Two layouts, so two view types: recycled views are handed back only to rows of the same
     * type, which keeps the holder casts matching.
     */
    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to ITEM_TYPE_FIRST and every other position to ITEM_TYPE_OTHER.
        return position == 0 ? ITEM_TYPE_FIRST : ITEM_TYPE_OTHER;
    }

    private static final int VIEW_TYPE_COUNT = 2;
    private static final int ITEM_TYPE_FIRST = 0;
    private static final int ITEM_TYPE_OTHER = 1;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        if (type == ITEM_TYPE_FIRST) {
            FirstViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_rank_first, null);
                holder = new FirstViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (FirstViewHolder) convertView.getTag();
            }
            holder.tvName.setText(rankList.get(position).getColumnName());
            holder.tvScore.setText(rankList.get(position).getSum());

            // "3" sets icon_praise and "5" sets icon_earphone_gray. Any other rankingType leaves
            // the layout's own drawable.
            if ("3".equals(rankingType)) {
                holder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_praise, 0, 0, 0);
            } else if ("5".equals(rankingType)) {
                holder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_earphone_gray, 0, 0, 0);
            }

            // The first entry's icon is cropped to a circle with a circular placeholder.
            YPic.with(context).shape(YPic.Shape.CIRCLE).into(holder.imgLogo).placeHolder(R.drawable.icon_default_circle).load(rankList.get(position).getColumnIcon());
        } else if (type == ITEM_TYPE_OTHER) {
            OtherViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_rank_other, null);
                holder = new OtherViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (OtherViewHolder) convertView.getTag();
            }
            holder.tvName.setText(rankList.get(position).getColumnName());
            holder.tvScore.setText(rankList.get(position).getSum());
            if ("3".equals(rankingType)) {
                holder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_praise, 0, 0, 0);
            } else if ("5".equals(rankingType)) {
                holder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_earphone_gray, 0, 0, 0);
            }

            // The other rows load the icon without the circle shape and use default_play as the
            // placeholder.
            YPic.with(context).into(holder.imgLogo).placeHolder(R.drawable.default_play).load(rankList.get(position).getColumnIcon());

            //奖牌icon
            if (position == 1) {
                holder.tvRank.setText("");
                holder.tvRank.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_rank_second, 0, 0, 0);
            } else if (position == 2) {
                holder.tvRank.setText("");
                holder.tvRank.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_rank_third, 0, 0, 0);
            } else {
                holder.tvRank.setText(String.valueOf(position + 1));
                holder.tvRank.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

        return convertView;
    }

    /**
     * Caches the compact row's avatar, name, score and rank views for reuse through the view tag.
     */
    class OtherViewHolder {
        private ImageView imgLogo;
        private TextView tvName;
        private TextView tvScore;
        private TextView tvRank;

        public OtherViewHolder(View convertView) {
            imgLogo = (ImageView) convertView.findViewById(R.id.img_logo);
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            tvScore = (TextView) convertView.findViewById(R.id.tv_score);
            tvRank = (TextView) convertView.findViewById(R.id.tv_rank);
        }
    }

    /**
     * Caches the three views that the first-place layout binds.
     */
    class FirstViewHolder {
        private ImageView imgLogo;
        private TextView tvName;
        private TextView tvScore;

        public FirstViewHolder(View convertView) {
            imgLogo = (ImageView) convertView.findViewById(R.id.img_logo);
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            tvScore = (TextView) convertView.findViewById(R.id.tv_score);
        }
    }
}
