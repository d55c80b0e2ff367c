/*
 * Binds a list of anchors' reward accounts to list rows, each showing a circular avatar, the
 * anchor name and up to three balance lines. getView reuses rows through a ViewHolder kept in the
 * view tag. It hides every balance line first, then shows only those whose money type appears
 * among the anchor's accounts.
 */
package com.calvetia.reducefat.module.play;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.calvetia.reducefat.Api.gift.RewardTotalBean;
import com.calvetia.reducefat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播打赏信息列表适配器
 */
public class RewardInfoAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor's list, which is kept by reference; it must not be null, because
     * getCount calls size on it.
     */
    private List<RewardTotalBean.AnchorAccountListBean> list = new ArrayList<>();
    private Context context;

    public RewardInfoAdapter(Context context, List<RewardTotalBean.AnchorAccountListBean> data) {
        this.context = context;
        this.list = data;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RewardInfoAdapter.ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is given; recycled rows carry their
        // holder in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.reward_item, null);
            viewHolder = new RewardInfoAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RewardInfoAdapter.ViewHolder) convertView.getTag();
        }

        //默认设置为不可见 需要再根据数据设置可见
        viewHolder.tvRewardJf.setVisibility(View.GONE);
        // Hiding all balance lines first matters because rows are recycled: without it, a row for
        // an anchor with no RMB account would keep the previous anchor's RMB text.
        viewHolder.tvRewardRmb.setVisibility(View.GONE);
        viewHolder.tvPunishJf.setVisibility(View.GONE);


        List<RewardTotalBean.ConBean> accountList = list.get(position).getAnchorAccountPo();
        // Each account is matched to one line by money type "JF", "RMB" or "FJF" and shown as its
        // name, a full-width colon and its balance; other types are ignored, and a repeated type
        // keeps its last entry.
        for (int i = 0; i < accountList.size(); i++) {
            //积分
            if(accountList.get(i).getMoneyType().equals("JF")){
                viewHolder.tvRewardJf.setVisibility(View.VISIBLE);
                viewHolder.tvRewardJf.setText(accountList.get(i).getMoneyName()+"："+accountList.get(i).getBalance());
                continue;
            }
            //rmb
            if(accountList.get(i).getMoneyType().equals("RMB")){
                viewHolder.tvRewardRmb.setVisibility(View.VISIBLE);
                viewHolder.tvRewardRmb.setText(accountList.get(i).getMoneyName()+"："+accountList.get(i).getBalance());
                continue;
            }
            //罚积分
            if(accountList.get(i).getMoneyType().equals("FJF")){
                viewHolder.tvPunishJf.setVisibility(View.VISIBLE);
                viewHolder.tvPunishJf.setText(accountList.get(i).getMoneyName()+"："+accountList.get(i).getBalance());
                continue;
            }


        }


        // The avatar is drawn as a circle, with a placeholder image while it loads.
        YPic.with(context).shape(YPic.Shape.CIRCLE).into(viewHolder.ivHost)
                .placeHolder(R.drawable.default_no).load(list.get(position).getAnchorImg());
        viewHolder.tvRewordHostName.setText(list.get(position).getAnchorName());


        return convertView;
    }

    /**
     * Holds the row's views so the findViewById lookups run once per inflated row.
     */
    class ViewHolder {
        private ImageView ivHost;
        private TextView tvRewordHostName;
        private TextView tvRewardJf;
        private TextView tvRewardRmb;
        private TextView tvPunishJf;

        public ViewHolder(View rootView) {
            ivHost = (ImageView) rootView.findViewById(R.id.iv_host);
            tvRewordHostName = (TextView) rootView.findViewById(R.id.tv_reward_host_name);
            tvRewardJf = (TextView) rootView.findViewById(R.id.tv_reward_jf);
            tvPunishJf = (TextView) rootView.findViewById(R.id.tv_punish_jf);
            tvRewardRmb = (TextView) rootView.findViewById(R.id.tv_reward_rmb);
        }
    }
}
