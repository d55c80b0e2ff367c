/*
 * Builds and shows four kinds of popups in the live room: vote, topic, event and shop. Each create
 * method inflates its layout, shows a focusable window below the given view, fills it from the
 * bean when the bean is non-null, and returns the window already on screen. The tv_go button
 * starts a follow-up screen: CommonCommentActivity for votes and topics, and MusicHtmlActivity for
 * events and the shop. The vote popup also asks the server for fresh vote data and swaps in a new
 * list adapter when it arrives.
 */
package com.calvetia.reducefat.module.live.chatroom.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hzlh.sdk.constant.Screen;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.live.LiveInteractiveApi;
import com.calvetia.reducefat.Api.live.mode.ColumnVoteBean;
import com.calvetia.reducefat.Api.topic.bean.CampaignBean;
import com.calvetia.reducefat.Api.topic.bean.ShopBean;
import com.calvetia.reducefat.Api.topic.bean.TopicBean;
import com.calvetia.reducefat.Api.topic.bean.VoteInfoBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.PicGridAdapter;
import com.calvetia.reducefat.components.useraction.TrackerPath;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.module.live.chatroom.CommonCommentActivity;
import com.calvetia.reducefat.util.TimerUtils;
import com.calvetia.reducefat.util.WechatMatrixUtil;
import com.calvetia.reducefat.view.AtMostGridView;

public class PopupWindowManager extends PopupWindow {

    /**
     * Holds the adapter of the vote list built most recently. Both createVotePopupWindow and the
     * getVoteInfo callback overwrite it.
     */
    private LiveVoteAdapter voteAdapter;

    /**
     * 创建弹窗投票
     *
     * @param context 上下文
     * @param view    依赖布局
     * @return PopupWindow 弹窗
     */
    public PopupWindow createVotePopupWindow(final Context context, View view, final VoteInfoBean voteBean) {
        View popupView = View.inflate(context, R.layout.popup_window_vote, null);
        // Width example: if Screen.width is 1080, the window is 1020 wide. Its height wraps the
        // content.
        final PopupWindow window = new PopupWindow(popupView, Screen.width - 60, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that touches outside the
        // window can dismiss it.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.update();
        // The window is shown before its views are filled. With a null bean, the popup stays on
        // screen with only the layout's defaults.
        window.showAsDropDown(view);

        if (voteBean != null) {
            ListView listView = (ListView) popupView.findViewById(R.id.list_view);
            // The list first shows the bean that was passed in, so options appear before the
            // server refresh below returns.
            voteAdapter = new LiveVoteAdapter(context, voteBean);
            listView.setAdapter(voteAdapter);

            AtMostGridView gridView = (AtMostGridView) popupView.findViewById(R.id.grid_view);
            // The image grid is shown only for a non-null, non-empty imgList and is otherwise
            // removed from layout with GONE.
            if (voteBean.getImgList() != null && voteBean.getImgList().size() > 0) {
                gridView.setVisibility(View.VISIBLE);
                gridView.setAdapter(new PicGridAdapter(context, voteBean.getImgList()));
            } else {
                gridView.setVisibility(View.GONE);
            }

            // Called after the first adapter is set. When its reply arrives, that adapter is
            // replaced.
            getVoteInfo(context, voteBean, listView);

            TextView tvTitle = (TextView) popupView.findViewById(R.id.tv_title);
            tvTitle.setText(voteBean.getTitle());
            TextView tvTime = (TextView) popupView.findViewById(R.id.tv_time);
            // An empty createTime leaves tv_time with whatever text the layout gives it.
            if (!TextUtils.isEmpty(voteBean.getCreateTime())) {
                tvTime.setText(TimerUtils.getFormatTime(voteBean.getCreateTime()));
            }
            popupView.findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                    // These static TrackerPath fields are set before the activity starts,
                    // recording the live-room origin and the vote id.
                    TrackerPath.isFromLiveRoom = true;
                    TrackerPath.resourceId = voteBean.getId();
                    Intent intent = new Intent(context, CommonCommentActivity.class);
                    intent.putExtra("correlateId", String.valueOf(voteBean.getId()));
                    // The vote popup passes type 24 where the topic popup passes 19.
                    intent.putExtra("type", 24);
                    // isAnchor is true when the vote's anchorperson id equals
                    // UserInfo.getAnchorId(). equals is called on getAnchorpersonId, so that value
                    // must be non-null.
                    intent.putExtra("isAnchor", voteBean.getAnchorpersonId().equals(UserInfo.getAnchorId()));
                    context.startActivity(intent);
                }
            });
        }
        return window;
    }

    /**
     * 获取投票信息
     *
     * @param context  上下文
     * @param voteBean 投票bean
     * @param listView ListView
     */
    private void getVoteInfo(final Context context, final VoteInfoBean voteBean, final ListView listView) {
        LiveInteractiveApi api = new LiveInteractiveApi();
        api.getVoteInfo(context, voteBean.getId(), UserInfo.getUser().getId(),
                new CallBack<ColumnVoteBean>(context) {
                    @Override
                    public void onResultOk(ColumnVoteBean result) {
                        super.onResultOk(result);
                        // Only the first entry of the returned list is used, and it becomes a new
                        // bean. Votes cast after the refresh update that new bean, not the one
                        // given to createVotePopupWindow. A null or empty list keeps the original
                        // adapter.
                        if (result.getVoteInfo() != null && result.getVoteInfo().size() > 0) {
                            voteAdapter = new LiveVoteAdapter(context, result.getVoteInfo().get(0));
                            listView.setAdapter(voteAdapter);
                        }
                    }
                });
    }

    /**
     * 创建弹窗话题
     *
     * @param context  上下文
     * @param view     依赖布局
     * @param topicBean 弹窗数据
     */
    public PopupWindow createTopicPopupWindow(final Context context, View view, final TopicBean topicBean) {
        View popupView = View.inflate(context, R.layout.popup_window_topic, null);
        final PopupWindow window = new PopupWindow(popupView, Screen.width - 60, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.update();
        window.showAsDropDown(view);
        if (topicBean != null) {
            ImageView imgCover = (ImageView) popupView.findViewById(R.id.img_cover);
            if (topicBean.getImgList() != null && topicBean.getImgList().size() > 0) {
                // Only the first image's url is loaded. Without images the cover keeps its layout
                // default.
                YPic.with(context).into(imgCover).placeHolder(R.drawable.default_play).load(topicBean.getImgList().get(0).getUrl());
            }

            TextView tvTitle = (TextView) popupView.findViewById(R.id.tv_title);
            tvTitle.setText(topicBean.getTitle());
            TextView tvTime = (TextView) popupView.findViewById(R.id.tv_time);
            if (!TextUtils.isEmpty(topicBean.getCreateTime())) {
                tvTime.setText(TimerUtils.getFormatTime(topicBean.getCreateTime()));
            }
            popupView.findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                    TrackerPath.isFromLiveRoom = true;
                    TrackerPath.resourceId = String.valueOf(topicBean.getId());
                    Intent intent = new Intent(context, CommonCommentActivity.class);
                    intent.putExtra("correlateId", String.valueOf(topicBean.getId()));
                    intent.putExtra("type", 19);
                    // equals is called on the topic's anchorperson id, so that id must be non-null
                    // for the tap to succeed.
                    intent.putExtra("isAnchor", topicBean.getAnchorpersonId().equals(UserInfo.getAnchorId()));
                    context.startActivity(intent);
                }
            });
        }

        return window;
    }

    /**
     * 创建弹窗活动
     *
     * @param context 上下文
     * @param view    依赖布局
     */
    public PopupWindow createEventPopupWindow(final Context context, View view, final CampaignBean campaignBean) {
        View popupView = View.inflate(context, R.layout.popup_window_event, null);
        final PopupWindow window = new PopupWindow(popupView, Screen.width - 60, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.update();
        window.showAsDropDown(view);
        if (campaignBean != null) {
            ImageView imgCover = (ImageView) popupView.findViewById(R.id.img_cover);
            YPic.with(context).into(imgCover).placeHolder(R.drawable.default_play).load(campaignBean.getLogo());
            TextView tvTitle = (TextView) popupView.findViewById(R.id.tv_title);
            tvTitle.setText(campaignBean.getTitle());
            TextView tvTime = (TextView) popupView.findViewById(R.id.tv_time);
            // An empty createTime leaves tv_time with the layout's text.
            if (!TextUtils.isEmpty(campaignBean.getCreateTime())) {
                tvTime.setText(TimerUtils.getFormatTime(campaignBean.getCreateTime()));
            }
            popupView.findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MusicHtmlActivity.class);
                    // For activityType 1, the url is passed through
                    // WechatMatrixUtil.getWeChatMatrix and isWxType is set to true. For any other
                    // type, the url is sent as is.
                    if (campaignBean.getActivityType() == 1) {
                        intent.putExtra("htmlurl", WechatMatrixUtil.getWeChatMatrix(campaignBean.getUrl()));
                        intent.putExtra("isWxType", true);
                    } else {
                        intent.putExtra("htmlurl", campaignBean.getUrl());
                    }
                    intent.putExtra("htmltitle", campaignBean.getTitle());
                    intent.putExtra("imgurl", campaignBean.getLogo());
                    // hideComment and type "4" are fixed for every event page.
                    intent.putExtra("hideComment", true);
                    intent.putExtra("type", "4");
                    context.startActivity(intent);
                    // Unlike the vote and topic popups, the event popup dismisses after starting
                    // the activity rather than before.
                    window.dismiss();
                }
            });
        }

        return window;
    }

    /**
     * 创建商品弹窗，没有使用列表结构。
     *
     * @param context  上下文
     * @param view     依赖布局
     * @param shopBean ShopBean 数据
     * @return PopupWindow （弹窗）
     */
    public PopupWindow createShopPopupWindow(final Context context, View view, final ShopBean shopBean) {
        View popupView = View.inflate(context, R.layout.popup_window_shop, null);
        final PopupWindow window = new PopupWindow(popupView, Screen.width - 60, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.update();
        window.showAsDropDown(view);

        if (shopBean != null) {
            ImageView imgCover = (ImageView) popupView.findViewById(R.id.img_cover);
            // The shop popup fills only the cover image and the button. The page title and type
            // sent on tap are fixed.
            YPic.with(context).into(imgCover).placeHolder(R.drawable.default_play).load(shopBean.getShoppingCover());
            popupView.findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MusicHtmlActivity.class);
                    intent.putExtra("htmlurl", shopBean.getLinkUrl());
                    intent.putExtra("htmltitle", "购物");
                    intent.putExtra("type", "26");
                    context.startActivity(intent);
                    window.dismiss();
                }
            });
        }
        return window;
    }

}
