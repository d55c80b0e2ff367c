/*
 * Feeds a looping image banner in which each row shows one banner picture, centre-cropped to
 * screen width and 180 high. The reported count is huge and positions wrap onto the real list, so
 * scrolling seems endless. A tap on a web link opens MusicHtmlActivity. A live or replay item
 * opens VideoPlayActivity and reports a video view through UserBehaviourHttp.
 */
package com.calvetia.reducefat.module.video;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YAdapter;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.video.bean.VideoBannerBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.useraction.UserBehaviourHttp;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.util.TimerUtils;

import java.io.Serializable;
import java.util.List;

public class VideoBannerAdapter extends YAdapter<VideoBannerBean.BannerListBean> {


    /**
     * Reporting Integer.MAX_VALUE lets the banner keep paging, while bindData wraps each position
     * back onto dataList.
     */
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    public VideoBannerAdapter(final Context context,
                              final List<VideoBannerBean.BannerListBean> dataList) {
        super(context, dataList, R.layout.image_item, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View view, ViewGroup parent,
                                 boolean viewIsNull) {
                ViewHolder holder;
                // viewIsNull means the row view was freshly created, so a holder is built and
                // cached in its tag; recycled views reuse the tagged holder.
                if (viewIsNull) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                // The modulo maps the virtual position onto the list: with 3 banners, position 7
                // shows item 7 % 3 = 1. The list must not be empty, or the modulo divides by zero.
                final VideoBannerBean.BannerListBean bean = dataList.get(position % dataList.size());
                YPic.with(context).into(holder.imgView).scaleType(YPic.Scale.CENTER_CROP).resize(YPic.screenWidth, 180).
                        load(bean.getUrl());

                // A new listener is set on every bind, replacing the one from the view's earlier
                // item, so a tap always acts on the bean now shown.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Link type 10 is a web page, 11 a live room and 12 a replay. Any other
                        // type makes the tap do nothing.
                        if (bean.getLinkType() == 10) {
                            String url;
                            if (Constants.isLogin && Constants.userMode != null) {
                                // For a logged-in user with a loaded user model, the fixed marker
                                // text in the link is swapped for the user's id; otherwise the
                                // link is used as given.
                                url = bean.getLinkUrl().replace("linker2583781229caodan001", Constants.userMode.getId());
                            } else {
                                url = bean.getLinkUrl();
                            }
                            // The provider code is appended with '&', so the link is expected to
                            // carry a query string already.
                            url = url + "&providerCode=" + HttpClentLinkNet.providerCode;
                            context.startActivity(new Intent(context, MusicHtmlActivity.class).
                                    putExtra("htmlurl", url).
                                    putExtra("CHANNEL", 12).putExtra("htmltitle", bean.getTitle())
                                    .putExtra("type", "3").putExtra("imgurl", bean.getUrl())
                                    .putExtra("ts_type", "1"));
                        }
                        else if (bean.getLinkType()==11){

                            //跳转直播间
                            VideoBannerBean.BannerListBean.VideoInfoBean videoInfo=bean.getVideoInfo();
                            // Live items without video info are ignored, so nothing opens and
                            // nothing is counted.
                            if(videoInfo!=null){
                                // isBroadcasting is worked out at tap time from the item's start
                                // and end times, so the flag passed for the same banner can differ
                                // depending on when it is tapped.
                                context.startActivity(new Intent(context, VideoPlayActivity.class)
                                        .putExtra("isLive", true)
                                        .putExtra("url", videoInfo.getBroadcastUrl())
                                        .putExtra("hostList", (Serializable) videoInfo.getAnchorpersonList())
                                        .putExtra("videoTitle", videoInfo.getBroadcastName())
                                        .putExtra("id", videoInfo.getBroadcastId())
                                        .putExtra("pv", videoInfo.getBroadcastPv())
                                        .putExtra("coverUrl", videoInfo.getBroadcastIcon())
                                        .putExtra("videoContent", videoInfo.getBroadcastIntroduce())
                                        .putExtra("isBroadcasting", TimerUtils.isDuringTime(videoInfo.getStartTime(), videoInfo.getEndTime()))
                                        .putExtra("h5Url", videoInfo.getH5Url()));
                                // The view is counted only after the player is started; the last
                                // argument is "0" here for live and "1" in the replay branch.
                                UserBehaviourHttp.countVideo(String.valueOf(videoInfo.getBroadcastId()), videoInfo.getBroadcastName(), "2", "0");

                            }
                        }
                        else if(bean.getLinkType()==12){

                            //跳转回放播放界面
                            VideoBannerBean.BannerListBean.VideoExpandBean replayBean=bean.getVideoExpand();
                            if(replayBean!=null){
                                // Replay opens the same player with isLive false and without an
                                // isBroadcasting extra.
                                context.startActivity(new Intent(context, VideoPlayActivity.class)
                                        .putExtra("isLive", false)
                                        .putExtra("url", replayBean.getVideoUrl())
                                        .putExtra("hostList", (Serializable) replayBean.getAnchorpersonList())
                                        .putExtra("videoTitle", replayBean.getVideoTitle())
                                        .putExtra("id",replayBean.getId())
                                        .putExtra("pv",replayBean.getVideoPv())
                                        .putExtra("coverUrl",replayBean.getVideoIcon())
                                        .putExtra("videoContent", replayBean.getVideoIntroduce())
                                        .putExtra("h5Url",replayBean.getH5Url()));
                                UserBehaviourHttp.countVideo(String.valueOf(replayBean.getId()),replayBean.getVideoTitle(), "2", "1");
                            }
                        }

                    }
                });
            }
        });
    }

    static class ViewHolder {
        @Bind(R.id.imgView)
        ImageView imgView;

        ViewHolder(View view) {

            ButterKnife.bind(this, view);
        }

    }


}
