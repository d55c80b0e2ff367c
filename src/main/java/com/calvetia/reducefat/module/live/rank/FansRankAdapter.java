/*
 * Feeds a ListView with fan ranking rows built from a list of FansListBean.FansBean entries and a
 * ranking type string. Row 0 uses its own layout, item_rank_first, and every later row uses
 * item_rank_other, so getView picks a holder class per view type and reuses recycled views through
 * their tags. Both kinds of row show the name, the reward total and a circular avatar, with a
 * score icon chosen by the ranking type. Only the other rows carry a rank label, which shows a
 * medal drawable for positions 1 and 2 and a number from position 3 on.
 */
package com.calvetia.reducefat.module.live.rank;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.calvetia.reducefat.Api.anchor.bean.FansListBean;
import com.calvetia.reducefat.R;

import java.util.ArrayList;
import java.util.List;

class FansRankAdapter extends BaseAdapter {

    /**
     * View type ids must stay within 0 to VIEW_TYPE_COUNT - 1, because ListView uses them to index
     * its recycle bins.
     */
    private static final int ITEM_TYPE_FIRST = 0;
    private static final int ITEM_TYPE_OTHER = 1;

    private static final int VIEW_TYPE_COUNT = 2;

    /**
     * The constructor replaces this with the caller's list, so the adapter reads that list
     * directly; callers change it and then call notifyDataSetChanged.
     */
    public List<FansListBean.FansBean> rankList = new ArrayList<>();
    private Context context;
    private String rankingType;

    public FansRankAdapter(Context context, List<FansListBean.FansBean> rankList, String rankingType) {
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

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // The top entry gets its own layout. With two view types, ListView only hands back a
        // convertView of the same type, so each getTag cast below matches the holder created for
        // that layout.
        return position == 0 ? ITEM_TYPE_FIRST : ITEM_TYPE_OTHER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        if (type == ITEM_TYPE_FIRST) {

            FirstViewHolder firstViewHolder;
            if (convertView == null) {
                // A fresh row is inflated once and its holder is kept as the tag, so later reuse
                // of the row skips the findViewById lookups.
                convertView = View.inflate(context, R.layout.item_rank_first, null);
                firstViewHolder = new FirstViewHolder(convertView);
                convertView.setTag(firstViewHolder);

            } else {
                firstViewHolder = (FirstViewHolder) convertView.getTag();
            }

            firstViewHolder.tvName.setText(rankList.get(position).getNickName());
            firstViewHolder.tvScore.setText(rankList.get(position).getRewardTotal());

            // A ranking type other than "RMB" or "JF" sets no score icon.
            if ("RMB".equals(rankingType)) {
                firstViewHolder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_rmb, 0, 0, 0);

            } else if ("JF".equals(rankingType)) {
                firstViewHolder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_score, 0, 0, 0);
            }

            YPic.with(context)
                    .shape(YPic.Shape.CIRCLE)
                    .into(firstViewHolder.imgLogo)
                    .placeHolder(R.drawable.default_no)
                    .load(rankList.get(position).getIcon());

        } else if (type == ITEM_TYPE_OTHER) {

            OtherViewHolder otherViewHolder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_rank_other, null);
                otherViewHolder = new OtherViewHolder(convertView);
                convertView.setTag(otherViewHolder);
            } else {
                otherViewHolder = (OtherViewHolder) convertView.getTag();
            }

            otherViewHolder.tvName.setText(rankList.get(position).getNickName());
            otherViewHolder.tvScore.setText(rankList.get(position).getRewardTotal());

            if ("RMB".equals(rankingType)) {
                otherViewHolder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_rmb, 0, 0, 0);
            } else if ("JF".equals(rankingType)) {
                otherViewHolder.tvScore.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_score, 0, 0, 0);
            }

            YPic.with(context)
                    .into(otherViewHolder.imgLogo)
                    .shape(YPic.Shape.CIRCLE)
                    .placeHolder(R.drawable.default_no)
                    .load(rankList.get(position).getIcon());

            // Positions are zero-based, so positions 1 and 2 are second and third place; they show
            // only a medal drawable, and the text is cleared.
            if (position == 1) {
                otherViewHolder.tvRank.setText("");
                otherViewHolder.tvRank.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_rank_second, 0, 0, 0);
            } else if (position == 2) {
                otherViewHolder.tvRank.setText("");
                otherViewHolder.tvRank.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_rank_third, 0, 0, 0);
            } else {
                // From position 3 on, the label is the one-based rank, so position 3 shows "4".
                // The drawable is cleared because a recycled row from position 1 or 2 would still
                // carry its medal.
                otherViewHolder.tvRank.setText(String.valueOf(position + 1));
                otherViewHolder.tvRank.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

        return convertView;
    }

    /**
     * Holds the views of the first-place layout, looked up once for each inflated row.
     */
    class FirstViewHolder {
        private ImageView imgLogo;
        private TextView tvName;
        private TextView tvScore;
        private TextView tvPrice;

        public FirstViewHolder(View itemView) {
            imgLogo = (ImageView) itemView.findViewById(R.id.img_logo);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvScore = (TextView) itemView.findViewById(R.id.tv_score);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }

    /**
     * Holds the views of the other-row layout, including the rank label that only this holder
     * looks up.
     */
    class OtherViewHolder {
        private ImageView imgLogo;
        private TextView tvName;
        private TextView tvScore;
        private TextView tvRank;

        public OtherViewHolder(View itemView) {
            imgLogo = (ImageView) itemView.findViewById(R.id.img_logo);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvScore = (TextView) itemView.findViewById(R.id.tv_score);
            tvRank = (TextView) itemView.findViewById(R.id.tv_rank);
        }
    }
}
