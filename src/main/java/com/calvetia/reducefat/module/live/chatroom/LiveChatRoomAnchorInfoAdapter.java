/*
 * Pages a vertical carousel of anchor cards from a list shared with the chat room. getCount,
 * getStartPageIndex and getItemIndexForPosition all derive from the list size, so they agree on
 * the looped page space. instantiateItem inflates a new card per page and fills avatar, name, fans
 * text and up to three reward avatars; destroyItem removes it. getItemPosition returns
 * POSITION_NONE so every card is rebuilt after notifyDataSetChanged.
 */
package com.calvetia.reducefat.module.live.chatroom;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.calvetia.reducefat.Api.anchor.bean.FansListBean;
import com.calvetia.reducefat.Api.live.mode.ColumnAnchorInfo;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.util.Util;

import java.util.List;

/**
 * 直播间顶部的主播卡片（竖向轮播）：头像、名字、粉丝数与粉丝昵称、打赏榜前三的头像。
 * <p>
 * 多于一个主播时页数放大为 LOOP_TIMES 轮，每页显示第 position % size 个主播，
 * 从中间一轮的开头（getStartPageIndex）开始，前后都能一直翻；
 * 直播间在翻到两端附近时跳回中间同一个主播（getItemIndexForPosition）。
 * 卡片数据由直播间原地修改（关注数、打赏总数等推送），notifyDataSetChanged 后重建各页。
 */
public class LiveChatRoomAnchorInfoAdapter extends PagerAdapter {

    /**
     * For example, 3 anchors give 3000 pages; starting at 1500 leaves 1500 pages of swiping in
     * each direction.
     */
    private static final int LOOP_TIMES = 1000;
    /** 卡片上显示的打赏榜人数 */
    private static final int REWARD_SHOWN = 3;

    private Context context;
    private List<ColumnAnchorInfo.ColumnAnchorBean> anchorList;

    public LiveChatRoomAnchorInfoAdapter(Context context, List<ColumnAnchorInfo.ColumnAnchorBean> anchorList) {
        this.context = context;
        this.anchorList = anchorList;
    }

    @Override
    public int getCount() {
        // With one anchor or none there is no looping, so the count equals the size and an empty
        // list gives zero pages.
        return anchorList.size() > 1 ? anchorList.size() * LOOP_TIMES : anchorList.size();
    }

    /** First page of the middle round: a multiple of the anchor count, so it shows anchor 0. */
    public int getStartPageIndex() {
        // For example, 3 anchors give 3 * 500 = 1500, and 1500 % 3 = 0.
        return anchorList.size() > 1 ? anchorList.size() * (LOOP_TIMES / 2) : 0;
    }

    /** Index into the anchor list of the anchor shown at a pager position. */
    public int getItemIndexForPosition(int position) {
        // The empty check avoids a modulo by zero; for example, with 3 anchors position 1504 maps
        // to 1504 % 3 = 1.
        return anchorList.isEmpty() ? 0 : position % anchorList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // the cards are rebuilt from the changed data on notifyDataSetChanged
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every page inflates a new card rather than reusing one, so reward avatars added below
        // never pile up across rebuilds.
        ColumnAnchorInfo.ColumnAnchorBean anchor = anchorList.get(getItemIndexForPosition(position));
        View view = View.inflate(context, R.layout.item_live_anchor_card, null);
        ImageView imgIcon = (ImageView) view.findViewById(R.id.img_anchor_icon);
        TextView tvName = (TextView) view.findViewById(R.id.tv_anchor_name);
        TextView tvFans = (TextView) view.findViewById(R.id.tv_fans_num);
        LinearLayout llReward = (LinearLayout) view.findViewById(R.id.ll_reward_rank);

        YPic.with(context).into(imgIcon).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable.default_no)
                .load(anchor.getAnchorpersonPic());
        tvName.setText(anchor.getAnchorpersonName());
        // The nickname is appended only when non-null and non-empty, e.g. "粉丝 120 · nick" versus
        // just "粉丝 120".
        String fans = "粉丝 " + anchor.getFansNum();
        if (anchor.getFansNickName() != null && anchor.getFansNickName().length() > 0) {
            fans += " · " + anchor.getFansNickName();
        }
        tvFans.setText(fans);

        List<FansListBean.FansBean> rewardList = anchor.getRewardRankingList();
        // A null ranking list leaves the reward row empty; otherwise at most REWARD_SHOWN circular
        // 28dp avatars are added, each with a 4dp left margin.
        if (rewardList != null) {
            int size = Util.dip2px(context, 28);
            for (int i = 0; i < rewardList.size() && i < REWARD_SHOWN; i++) {
                ImageView imgFan = new ImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.leftMargin = Util.dip2px(context, 4);
                llReward.addView(imgFan, lp);
                YPic.with(context).into(imgFan).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable.default_no)
                        .load(rewardList.get(i).getIcon());
            }
        }
        // The card view itself is the page key, which isViewFromObject compares by identity and
        // destroyItem removes.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the page's view keeps the container from holding cards for pages the pager has
        // dropped.
        container.removeView((View) object);
    }
}
