/*
 * Backs a ranking list in which position 0 uses the large item_rank_first layout and every later
 * position uses the compact item_rank_other row. Declaring two view types makes ListView hand
 * getView a recycled view of the matching layout, so the getTag cast fits the branch. Each row
 * shows nickname, income and a circular avatar loaded by YPic. The score icon depends on
 * rankingType, and positions 1 and 2 show medal icons instead of a rank number. The list reference
 * passed in is held as is.
 */
package com.calvetia.reducefat.module.live.rank;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.calvetia.reducefat.Api.rank.AnchorRankBean;
import com.calvetia.reducefat.R;

import java.util.ArrayList;
import java.util.List;

class AnchorRankAdapter extends BaseAdapter {

    /**
     * Public and assigned the caller's list, so outside code reading or changing it works on the
     * data the adapter displays.
     */
    public List<AnchorRankBean.AnchorRankItem> rankList = new ArrayList<>();
    private Context context;
    private String rankingType;

    public AnchorRankAdapter(Context context, List<AnchorRankBean.AnchorRankItem> rankList, String rankingType) {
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
     * Must match the number of distinct values getItemViewType returns, here 0 and 1, or
     * ListView's recycler cannot keep the layouts apart.
     */
    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the top entry gets the first layout: position 0 gives ITEM_TYPE_FIRST, and
        // positions 1, 2 and later give ITEM_TYPE_OTHER.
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
            holder.tvName.setText(rankList.get(position).getNickName());
            holder.tvScore.setText(rankList.get(position).getIncome());
            // "RMB" puts icon_rmb left of the score and "JF" puts icon_score. For any other value
            // no icon is set and the inflated layout's default stays.
            if ("RMB".equals(rankingType)) {
                holder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_rmb, 0, 0, 0);
            } else if ("JF".equals(rankingType)) {
                holder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_score, 0, 0, 0);
            }

            // YPic loads the avatar into imgLogo cropped to a circle, with default_no shown until
            // it loads or if it fails.
            YPic.with(context).shape(YPic.Shape.CIRCLE)
                    .into(holder.imgLogo)
                    .placeHolder(R.drawable.default_no)
                    .load(rankList.get(position).getIcon());
        } else if (type == ITEM_TYPE_OTHER) {
            OtherViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_rank_other, null);
                holder = new OtherViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (OtherViewHolder) convertView.getTag();
            }
            holder.tvName.setText(rankList.get(position).getNickName());
            holder.tvScore.setText(rankList.get(position).getIncome());
            if ("RMB".equals(rankingType)) {
                holder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_rmb, 0, 0, 0);
            } else if ("JF".equals(rankingType)) {
                holder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_score, 0, 0, 0);
            }

            YPic.with(context).into(holder.imgLogo)
                    .shape(YPic.Shape.CIRCLE)
                    .placeHolder(R.drawable.default_no)
                    .load(rankList.get(position).getIcon());

            //奖牌icon
            if (position == 1) {
                holder.tvRank.setText("");
                holder.tvRank.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_rank_second, 0, 0, 0);
            } else if (position == 2) {
                holder.tvRank.setText("");
                holder.tvRank.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_rank_third, 0, 0, 0);
            } else {
                // Ranks are one-based: position 3 shows "4". The left drawable is removed because
                // this view may have been recycled from the second or third row.
                holder.tvRank.setText(String.valueOf(position + 1));
                holder.tvRank.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

        }


        return convertView;
    }

    /**
     * Holds the compact row's avatar, name, score and rank views, looked up once per inflated
     * item_rank_other.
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
     * Holds the views of the item_rank_first layout used by position 0.
     */
    class FirstViewHolder {
        private ImageView imgLogo;
        private TextView tvName;
        private TextView tvScore;
        private TextView tvPrice;

        public FirstViewHolder(View convertView) {
            imgLogo = (ImageView) convertView.findViewById(R.id.img_logo);
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            tvScore = (TextView) convertView.findViewById(R.id.tv_score);
            tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
        }
    }
}
