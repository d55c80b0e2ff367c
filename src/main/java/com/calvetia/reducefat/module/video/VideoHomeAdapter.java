/*
 * Binds each video plate record to a list row and decides, from the record's type, what the row
 * shows and where a tap on its cover leads. The constructor installs a ViewBind callback on
 * YAdapter. That callback reuses a ViewHolder kept in the row's tag, resets the parts of the row
 * shared by all types, then takes one of three branches: type 1 opens a web page, type 12 opens a
 * recorded video in VideoPlayActivity, and type 11 opens a live broadcast there. Countdown text
 * for items that have not started is recomputed on every bind, so it only moves when the owning
 * list is redrawn.
 */
package com.calvetia.reducefat.module.video;

import android.content.Context;
import android.content.Intent;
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
import com.hzlh.sdk.util.YAdapter;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.video.bean.VideoHomeListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.useraction.UploadUserAction;
import com.calvetia.reducefat.components.useraction.UserBehaviourHttp;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.util.ConvertUtils;
import com.calvetia.reducefat.util.TimerUtils;

import java.io.Serializable;
import java.util.List;

public class VideoHomeAdapter extends YAdapter<VideoHomeListBean.VideoPlateListBean> {

    private int count;

    public VideoHomeAdapter(final Context context, List<VideoHomeListBean
            .VideoPlateListBean> dataList) {
        // Gives YAdapter the row layout; the binder set next does all of the per-row work.
        super(context, dataList, R.layout.item_video_home, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(final int position, View view, ViewGroup parent, boolean isNewView) {
                // A new row gets a fresh ViewHolder stored in its tag, and a recycled row reads
                // the same holder back. Because rows are reused, every view must be set or reset
                // in each branch, or it keeps what it showed for its previous item.
                ViewHolder h = null;
                if (isNewView) {
                    h = new ViewHolder(view);
                    view.setTag(h);
                } else {
                    h = (ViewHolder) view.getTag();
                }

                // 获取数据源
                final VideoHomeListBean.VideoPlateListBean bean = getList().get(position);

                // 绑定数据
                h.titleTxt.setText(bean.getTitle());
                // Hidden by default; only the not-yet-started cases in the type 1 and type 11
                // branches show it again.
                h.timeLeftLayout.setVisibility(View.GONE);
                // The cover loads for every type, showing a placeholder drawable while loading and
                // cropping the image to fill the view.
                YPic.with(context)
                        .into(h.videoImg)
                        .placeHolder(R.drawable.default_play)
                        .scaleType(YPic.Scale.CENTER_CROP)
                        .load(bean.getCover());
                // Drops any listener left by the row's previous item. An item of another type, or
                // a type 12 or 11 item without its expand or info object, is left with no tap
                // action on the cover.
                h.videoImg.setOnClickListener(null);

                if (bean.getType() == 1) {
                    // A web item has no tag, count, host or animation: a reused row drops them.
                    h.videoTagTxt.setText("");
                    h.numTxt.setText("");
                    h.videoHostImg.setImageDrawable(null);
                    h.stateTxt.setText("");
                    h.animImg.setVisibility(View.GONE);
                    // A start time that is set and still in the future shows a countdown in place
                    // of the play logo. An empty or past start time shows the play logo instead.
                    if (!TextUtils.isEmpty(bean.getLiveStartTime()) && TimerUtils.isFuture(bean.getLiveStartTime())) {
                        h.playLogoImg.setVisibility(View.GONE);
                        h.timeLeftLayout.setVisibility(View.VISIBLE);
                        // The remaining time is computed from the start time, then formatted for
                        // display.
                        h.timeLeftTxt.setText(TimerUtils.douToTime(TimerUtils.getTimeLeft(bean.getLiveStartTime())));
                    } else {
                        h.playLogoImg.setVisibility(View.VISIBLE);
                        h.timeLeftLayout.setVisibility(View.GONE);
                    }

                    h.videoImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url;
                            // For a logged-in user with a user model, each occurrence of the fixed
                            // marker text in the play URL is swapped for the user's id; otherwise
                            // the URL is used unchanged.
                            if (Constants.isLogin && Constants.userMode != null) {
                                url = bean.getPlayUrl().replace("linker2583781229caodan001", Constants.userMode.getId());
                            } else {
                                url = bean.getPlayUrl();
                            }
                            // 增加providerCode字段
                            url = url + "&providerCode=" + HttpClentLinkNet.providerCode;
                            // Opens the web page activity with the URL, title, description and
                            // cover as extras, then records the tap with UploadUserAction using
                            // the plate id.
                            context.startActivity(new Intent(context, MusicHtmlActivity.class)
                                    .putExtra("htmlurl", url)
                                    .putExtra("CHANNEL", 12)
                                    .putExtra("htmltitle", bean.getTitle())
                                    .putExtra("type", "3")
                                    .putExtra("content", bean.getPlayDescribe())
                                    .putExtra("imgurl", bean.getCover())
                                    .putExtra("ts_type", "1"));

                            UploadUserAction.UploadAction("0", String.valueOf(bean.getId()), HttpClentLinkNet.providerCode, "19", "0");
                        }
                    });
                } else if (bean.getType() == 12 && bean.getVideoExpand() != null) {
                    // Recorded-video rows show the play logo and play count, and never the
                    // countdown or the animation.
                    h.playLogoImg.setVisibility(View.VISIBLE);
                    h.timeLeftLayout.setVisibility(View.GONE);
                    h.numTxt.setVisibility(View.VISIBLE);
                    h.animImg.setVisibility(View.GONE);
                    h.videoTagTxt.setText("视频");
                    // The play count is turned into a string and formatted by ConvertUtils before
                    // it is shown.
                    h.numTxt.setText(ConvertUtils.getFormatNumString(String.valueOf(bean
                            .getVideoExpand().getVideoPv())));

                    // Only the first anchor supplies the circular host picture and the name in
                    // stateTxt. With no anchors, both views keep whatever they already held.
                    if (bean.getVideoExpand().getAnchorpersonList() != null && bean.getVideoExpand().getAnchorpersonList().size() > 0) {
                        YPic.with(context).into(h.videoHostImg)
                                .shape(YPic.Shape.CIRCLE)
                                .load(bean.getVideoExpand()
                                        .getAnchorpersonList().get(0).getAnchorpersonPic());
                        h.stateTxt.setText(bean.getVideoExpand()
                                .getAnchorpersonList().get(0).getAnchorpersonName());
                    }

                    h.videoImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The expand object is read again when the tap happens. The player is
                            // launched with isLive false, the video's own fields, and the plate id
                            // from the outer bean.
                            VideoHomeListBean.VideoPlateListBean.VideoExpandBean replayBean = bean
                                    .getVideoExpand();

                            if (replayBean != null) {
                                context.startActivity(new Intent(context, VideoPlayActivity.class)
                                        .putExtra("isLive", false)
                                        .putExtra("url", replayBean.getVideoUrl())
                                        .putExtra("hostList", (Serializable) replayBean
                                                .getAnchorpersonList())
                                        .putExtra("videoTitle", replayBean.getVideoTitle())
                                        .putExtra("id", replayBean.getId())
                                        .putExtra("plateId", bean.getId())
                                        .putExtra("h5Url", replayBean.getH5Url())
                                        .putExtra("coverUrl", replayBean.getVideoIcon())
                                        .putExtra("videoContent", replayBean.getVideoIntroduce())
                                        .putExtra("pv", replayBean.getVideoPv()));

                                // After launching, the tap is recorded twice: once as a user
                                // action for the plate id, and once as a video view for the
                                // video's own id.
                                UploadUserAction.UploadAction("0",
                                        String.valueOf(bean.getId()),
                                        HttpClentLinkNet.providerCode,
                                        "19",
                                        "0");
                                // 上报视频信息
                                UserBehaviourHttp.countVideo(String
                                                .valueOf(replayBean.getId()),
                                        replayBean.getVideoTitle(),
                                        "2",
                                        "1");
                            }
                        }
                    });
                } else if (bean.getType() == 11 && bean.getVideoInfo() != null) {
                    if (bean.getVideoInfo() != null) {
                        // For live items, the play count comes from the broadcast count in the
                        // video info.
                        h.numTxt.setText(ConvertUtils.getFormatNumString(String.valueOf(bean.getVideoInfo().getBroadcastPv())));
                    }

                    final VideoHomeListBean.VideoPlateListBean.VideoInfoBean videoInfo = bean.getVideoInfo();
                    h.videoTagTxt.setText("直播");

                    // Same first-anchor rule as for recorded videos, read from the video info
                    // instead.
                    if (videoInfo.getAnchorpersonList() != null && videoInfo.getAnchorpersonList().size() > 0) {
                        YPic.with(context).into(h.videoHostImg).shape(YPic.Shape.CIRCLE).load(videoInfo.getAnchorpersonList().get(0).getAnchorpersonPic());
                        h.stateTxt.setText(videoInfo.getAnchorpersonList().get(0).getAnchorpersonName());
                    }
                    h.videoImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (videoInfo != null) {
                                // The player is launched with isLive true. isBroadcasting is
                                // worked out by TimerUtils.isDuringTime from the start and end
                                // times at tap time, not when the row was bound.
                                context.startActivity(new Intent(context, VideoPlayActivity.class)
                                        .putExtra("isLive", true)
                                        .putExtra("url", videoInfo.getBroadcastUrl())
                                        .putExtra("hostList", (Serializable) videoInfo.getAnchorpersonList())
                                        .putExtra("videoTitle", videoInfo.getBroadcastName())
                                        .putExtra("id", videoInfo.getBroadcastId())
                                        .putExtra("plateId", bean.getId())
                                        .putExtra("h5Url", videoInfo.getH5Url())
                                        .putExtra("coverUrl", videoInfo.getBroadcastIcon())
                                        .putExtra("videoContent", videoInfo.getBroadcastIntroduce())
                                        .putExtra("isBroadcasting", TimerUtils.isDuringTime(
                                                videoInfo.getStartTime(),
                                                videoInfo.getEndTime()))
                                        .putExtra("pv", videoInfo.getBroadcastPv()));

                                // Reported the same way as recorded videos, except that the video
                                // report uses the broadcast id and name.
                                UploadUserAction.UploadAction("0", String.valueOf(bean.getId()), HttpClentLinkNet.providerCode, "19", "0");
                                // 上报视频信息
                                UserBehaviourHttp.countVideo(String
                                                .valueOf(videoInfo.getBroadcastId()),
                                        videoInfo.getBroadcastName(),
                                        "2",
                                        "0");
                            }
                        }
                    });
                    // The animation is shown here and hidden again in the future branch, so it
                    // stays visible only for broadcasts whose start time has passed.
                    h.animImg.setVisibility(View.VISIBLE);
                    // Example: a start time ten minutes ahead shows the countdown and hides the
                    // play logo, count and animation. The fragment's one-second timer redraws the
                    // list, so the countdown keeps updating until the start passes and the else
                    // branch takes over.
                    if (TimerUtils.isFuture(videoInfo.getStartTime())) {
                        h.timeLeftLayout.setVisibility(View.VISIBLE);
                        h.playLogoImg.setVisibility(View.GONE);
                        h.numTxt.setVisibility(View.GONE);
                        h.animImg.setVisibility(View.GONE);

                        h.timeLeftTxt.setText(TimerUtils.douToTime(TimerUtils.getTimeLeft(videoInfo.getStartTime())));
                    } else {
                        h.timeLeftLayout.setVisibility(View.GONE);
                        h.playLogoImg.setVisibility(View.VISIBLE);
                        h.numTxt.setVisibility(View.VISIBLE);
                    }
                }

                // Runs for every type, so the state text is visible even when no branch set it.
                h.stateTxt.setVisibility(View.VISIBLE);
            }

        });
    }

    static class ViewHolder {
        @Bind(R.id.video_img)
        YImageView videoImg;
        @Bind(R.id.state_txt)
        TextView stateTxt;
        @Bind(R.id.title_txt)
        TextView titleTxt;
        @Bind(R.id.num_txt)
        TextView numTxt;
        @Bind(R.id.timeleft_layout)
        LinearLayout timeLeftLayout;
        @Bind(R.id.timeleft_txt)
        TextView timeLeftTxt;
        @Bind(R.id.video_host_img)
        ImageView videoHostImg;
        @Bind(R.id.play_logo_img)
        ImageView playLogoImg;
        @Bind(R.id.video_tag_txt)
        TextView videoTagTxt;
        @Bind(R.id.anim_img)
        ImageView animImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
