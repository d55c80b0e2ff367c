/*
 * Turns a list of recommendation entries into rows of the item_video_home layout and starts the
 * matching screen when a row's picture is tapped. Each row's content and tap action depend on its
 * video type: 1 opens a web page, 12 opens the player for on-demand video, and 11 opens the player
 * for live video. For types 1 and 11 a row can show a countdown to the start time instead of a
 * play button. A one-second CountDownTimer calls notifyDataSetChanged, the list rebinds every
 * visible row, and the countdown text is recomputed. The timer starts in the constructor, is
 * restarted whenever a data set observer registers and is cancelled when one unregisters.
 */
package com.calvetia.reducefat.module.homepage.choiceness;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.pic.YImageView;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.StringUtils;
import com.hzlh.sdk.util.YAdapter;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.useraction.TrackerPath;
import com.calvetia.reducefat.components.useraction.UploadUserAction;
import com.calvetia.reducefat.components.useraction.UserBehaviourHttp;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.module.video.VideoPlayActivity;
import com.calvetia.reducefat.util.ConvertUtils;
import com.calvetia.reducefat.util.TimerUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 精选 - 视频
 */
public class ChoicenessVideoAdapter extends YAdapter<RecommendBean.ConBean.DetailListBean> {

    /**
     * Total length is Integer.MAX_VALUE ms, about 24.8 days, with a tick every 1000 ms, so in
     * practice this ticks once a second until it is cancelled and onFinish has nothing to do.
     */
    private CountDownTimer timer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            //每秒刷新一次列表，更新倒计时显示
            notifyDataSetChanged();
        }
        @Override
        public void onFinish() { }
    };

    /**
     * layoutName is captured by the click listeners and passed to the tracker as the name of the
     * area that was tapped.
     */
    public ChoicenessVideoAdapter(final Context context, List<RecommendBean.ConBean.DetailListBean> data, final String layoutName) {
        super(context, data, R.layout.item_video_home, null);
        setBinder(new ViewBind() {
            // viewIsNull is true when the row view has just been inflated, and only then is a
            // holder built and stored in the tag; on reuse the holder is read back from the tag,
            // so the tag must never be set to anything else.
            public void bindData(int position, View view, ViewGroup parent, boolean viewIsNull) {
                ViewHolder holder;
                if (viewIsNull) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                // A null entry leaves the recycled row showing whatever it last displayed.
                final RecommendBean.ConBean.DetailListBean bean = getList().get(position);

                if (null != bean) {
                    holder.titleTxt.setText(bean.getName());
                    holder.numTxt.setText(ConvertUtils.getFormatNumString(String.valueOf(bean.getClickCount())));
                    // Rows are recycled, so the countdown, view count, animation and click
                    // listener are reset before the per-type branches run; a row whose type is not
                    // 1, 11 or 12 ends up with no click action.
                    holder.timeLeftLayout.setVisibility(View.GONE);
                    holder.numTxt.setVisibility(View.VISIBLE);
                    holder.animImg.setVisibility(View.GONE);
                    holder.videoImg.setOnClickListener(null);
                    // 大图
                    YPic.with(context)
                            .into(holder.videoImg)
                            .scaleType(YPic.Scale.FIT)
                            .resize(360, 139)
                            .load(bean.getVideoLogo());

                    // Type 1 shows the countdown only while a non-empty start time lies in the
                    // future, and shows the play button otherwise.
                    if (bean.getVideoType() == 1) {
                        if (!TextUtils.isEmpty(bean.getStartTime()) && TimerUtils.isFuture(bean.getStartTime())) {
                            holder.playLogoImg.setVisibility(View.GONE);
                            holder.timeLeftLayout.setVisibility(View.VISIBLE);
                            // Rebuilt from the current time on every bind, which the one-second
                            // timer triggers, so the text counts down once a second.
                            holder.timeLeftTxt.setText(TimerUtils.douToTime(TimerUtils.getTimeLeft(bean.getStartTime())));
                        } else {
                            holder.playLogoImg.setVisibility(View.VISIBLE);
                            holder.timeLeftLayout.setVisibility(View.GONE);
                        }
                        holder.videoImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url;
                                // A logged-in user's id takes the place of a fixed marker inside
                                // the play URL, and a guest gets the URL unchanged.
                                if (Constants.isLogin && Constants.userMode != null) {
                                    url = bean.getPlayUrl().replace("linker2583781229caodan001", Constants.userMode.getId());//通过标识符替换id
                                } else {//未登陆
                                    url = bean.getPlayUrl();
                                }
                                // The provider code is joined with "&", so the play URL is
                                // expected to already contain a query part.
                                url = url + "&providerCode=" + HttpClentLinkNet.providerCode;

                                context.startActivity(new Intent(context, MusicHtmlActivity.class)
                                        .putExtra("htmlurl", url)
                                        .putExtra("CHANNEL", 12)
                                        .putExtra("htmltitle", bean.getName())
                                        .putExtra("type", "3")
                                        .putExtra("ts_type", "1")
                                );
                                // Reports the click on this entry's id together with the provider
                                // code.
                                UploadUserAction.UploadAction("0", String.valueOf(bean.getId()), HttpClentLinkNet.providerCode, "17", "0");

                                //精选飘红 标识(飘红)
                                TrackerPath.WHERE = 1;
                                // WHERE and POSITION_NAME are shared static fields, and they are
                                // set right before appTracker so the tracked event records this
                                // area.
                                TrackerPath.POSITION_NAME = layoutName;
                                //区域内容ID：bean.getDescriptions、 区域内容名称：bean.getName、 区域名称：layoutName
                                UploadUserAction.appTracker((Activity) context, bean.getDescriptions(), "推荐", "-", bean.getName(), layoutName, "点击");
                            }
                        });
                    }
                    // Type 12 shows the title block, the play button and the "点播" tag, and copies
                    // the name into the description line.
                    if (bean.getVideoType() == 12) { //点播
                        holder.llTitle.setVisibility(View.VISIBLE);
                        holder.playLogoImg.setVisibility(View.VISIBLE);
                        holder.videoTagTxt.setText("点播");
                        holder.tvDescription.setText("" + bean.getName());
                        holder.videoImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The id goes through Integer.parseInt, which throws
                                // NumberFormatException on a non-numeric id, and an empty id makes
                                // the tap do nothing.
                                if (StringUtils.isNotEmpty(bean.getId())) {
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
                                            .putExtra("pv", bean.getClickCount()));//观看数
                                    //精选飘红 标识(飘红)
                                    TrackerPath.WHERE = 1;
                                    // The same tracking steps as the type 1 branch are used here.
                                    TrackerPath.POSITION_NAME = layoutName;
                                    //区域内容ID：bean.getDescriptions、 区域内容名称：bean.getName、 区域名称：layoutName
                                    UploadUserAction.appTracker((Activity) context, bean.getDescriptions(), "推荐", "-", bean.getName(), layoutName, "点击");

                                    //--------广播接口(0：直播；1：点播)
                                    UserBehaviourHttp.countVideo(bean.getId(), bean.getName(), "2", "1");
                                }
                            }
                        });
                    }

                    // Type 11 sets the "直播" tag and hides the play button, and the start time
                    // below decides between the countdown and the playing state.
                    if (bean.getVideoType() == 11) { //直播
                        holder.playLogoImg.setVisibility(View.GONE);
                        holder.videoTagTxt.setText("直播");
                        //点击事件
                        holder.videoImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (StringUtils.isNotEmpty(bean.getId())) {
                                    // Whether the broadcast is running is computed from the start
                                    // and end times at the moment of the tap, not when the row was
                                    // bound.
                                    context.startActivity(new Intent(context, VideoPlayActivity.class)
                                            .putExtra("isLive", true)
                                            .putExtra("url", bean.getPlayUrl())
                                            .putExtra("hostList", (Serializable) bean.getAnchorpersonList())
                                            .putExtra("videoTitle", bean.getName())
                                            .putExtra("id", Integer.parseInt(bean.getId()))
                                            .putExtra("plateId", "")
                                            .putExtra("h5Url", bean.getLinkUrl())
                                            .putExtra("coverUrl", bean.getVideoLogo())
                                            .putExtra("videoContent", bean.getDescriptions())
                                            .putExtra("isBroadcasting", TimerUtils.isDuringTime(bean.getStartTime(), bean.getEndTime()))//是否直播中
                                            .putExtra("pv", bean.getClickCount()));//观看数
                                    //精选飘红 标识(飘红)
                                    TrackerPath.WHERE = 1;
                                    // This is the same tracking path as on-demand video, but
                                    // countVideo is reported with "0" for live.
                                    TrackerPath.POSITION_NAME = layoutName;
                                    //区域内容ID：bean.getDescriptions、 区域内容名称：bean.getName、 区域名称：layoutName
                                    UploadUserAction.appTracker((Activity) context, bean.getDescriptions(), "推荐", "-", bean.getName(), layoutName, "点击");

                                    //--------广播接口(0：直播；1：点播)
                                    UserBehaviourHttp.countVideo(bean.getId(), bean.getName(), "2", "0");
                                }
                            }
                        });

                        //直播动画
                        holder.animImg.setVisibility(View.GONE);
                        // The countdown is shown only when the id is non-empty and the start time
                        // is still ahead, and it replaces both the play button and the view count.
                        // Once the start time has passed, the play button, view count and live
                        // animation are shown.
                        if (StringUtils.isNotEmpty(bean.getId()) && TimerUtils.isFuture(bean.getStartTime())) {
                            //未开播
                            holder.playLogoImg.setVisibility(View.GONE);
                            holder.timeLeftLayout.setVisibility(View.VISIBLE);
                            holder.numTxt.setVisibility(View.GONE);
                            holder.timeLeftTxt.setText(TimerUtils.douToTime(TimerUtils.getTimeLeft(bean.getStartTime())));
                        } else {
                            //开播
                            holder.playLogoImg.setVisibility(View.VISIBLE);
                            holder.timeLeftLayout.setVisibility(View.GONE);
                            holder.numTxt.setVisibility(View.VISIBLE);
                            holder.animImg.setVisibility(View.VISIBLE);
                        }
                    }


                    // Only the first anchor's picture and name are used. When the list is null or
                    // empty, both are cleared.
                    if (bean.getAnchorpersonList() != null && bean.getAnchorpersonList().size() > 0) {
                        // The anchor picture is cropped to a circle.
                        YPic.with(context)
                                .into(holder.videoHostImg)
                                .shape(YPic.Shape.CIRCLE)
                                .load(bean.getAnchorpersonList().get(0).getAnchorpersonPic());

                        holder.stateTxt.setText(bean.getAnchorpersonList().get(0).getAnchorpersonName());
                    } else {
                        // The picture and name are cleared explicitly, so a recycled row does not
                        // keep showing the previous entry's anchor.
                        holder.videoHostImg.setImageDrawable(null);
                        holder.stateTxt.setText("");
                    }


                    // Set on every bind, whatever the branches above did.
                    holder.stateTxt.setVisibility(View.VISIBLE);
                }
            }
        });

        // Ticks begin as soon as the adapter exists, even before a list observes it.
        timer.start();
    }

    /**
     * A list registers an observer when it takes this adapter. Each tick then reaches that list
     * through notifyDataSetChanged and the list rebinds its rows. Cancelling before start also
     * makes the countdown run its full length again.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        // A list shows this adapter (again), so the refresh runs from now on, as one timer.
        timer.cancel();
        timer.start();
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        // The list left the window or took another adapter, so nothing is left to refresh.
        timer.cancel();
    }

    /**
     * The annotated ids match the ones ChoicenessVideoAdapter$ViewHolder$$ViewBinder looks up, so
     * an id must be changed in both places.
     */
    static class ViewHolder {
        @Bind(R.id.video_img)
        YImageView videoImg; //大图
        @Bind(R.id.state_txt)
        TextView stateTxt;
        @Bind(R.id.title_txt)
        TextView titleTxt; //标题
        @Bind(R.id.num_txt)
        TextView numTxt; //观看数
        @Bind(R.id.timeleft_layout)
        LinearLayout timeLeftLayout; // 剩余时间文本layout
        @Bind(R.id.timeleft_txt)
        TextView timeLeftTxt; // 剩余时间
        @Bind(R.id.video_host_img)
        ImageView videoHostImg; //播主头像
        @Bind(R.id.play_logo_img)
        ImageView playLogoImg; //播放按钮
        @Bind(R.id.video_tag_txt)
        TextView videoTagTxt; //点播直播标签
        @Bind(R.id.anim_img)
        ImageView animImg; //动画
        @Bind(R.id.ll_title)
        LinearLayout llTitle; // 介绍
        @Bind(R.id.ll_trainplan)
        LinearLayout llTrainPlan;
        @Bind(R.id.tv_description)
        TextView tvDescription; //描述

        /**
         * Every annotated field is filled from the row's root view before the holder is returned,
         * and the call throws if a required view is missing.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
