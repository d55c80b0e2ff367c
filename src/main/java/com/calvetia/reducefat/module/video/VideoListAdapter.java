/*
 * Fills each row of the video list from a VideosBean: title, duration, participant count and icon.
 * It then shows either a live block with a countdown or time range, or a plain video block, chosen
 * by the bean's type. Rows are recycled through a ViewHolder kept in the view tag. Tapping a row
 * opens VideoPlayActivity with the bean's playback details as extras. Binding a live row that is
 * close to its start posts a VideoRefreshEvent of type 4 on the default EventBus.
 */
package com.calvetia.reducefat.module.video;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.pic.YImageView;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YAdapter;
import com.calvetia.reducefat.Api.video.bean.VideoListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.events.VideoRefreshEvent;
import com.calvetia.reducefat.util.TimerUtils;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoListAdapter extends YAdapter<VideoListBean.VideosBean>{

    /**
     * This field is static, so every adapter instance shares it and the most recently constructed
     * adapter's value wins.
     */
    private static int playId;

    private static int playType;

    public VideoListAdapter(final Context context, List<VideoListBean.VideosBean> dataList, int id, int type) {
        super(context, dataList, R.layout.item_video_list,null);

        playId = id;

        playType = type;

        setBinder(new ViewBind() {

            @Override
            public void bindData(int position, View view, ViewGroup viewGroup, boolean viewIsNull) {
                ViewHolder holder;
                if (viewIsNull) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }

                final VideoListBean.VideosBean bean = getList().get(position);
                holder.nameTxt.setText(bean.getVideoTitle());
                holder.videoTimeTxt.setText("时长：" + bean.getVideoDuration());
                holder.countTxt.setText(String.valueOf(bean.getVideoPv()) + " 人参与");

                YPic.with(context).placeHolder(R.drawable.default_play).into(holder.videoImg).scaleType(YPic.Scale.CENTER_CROP).load(bean.getVideoIcon());

                // Type 0 gets the live layout and any other value gets the video layout. Both
                // branches set the visibility of both blocks, so a recycled row never keeps the
                // other layout.
                if (bean.getType() == 0){

                    // There are three cases based on the current time. Before the start it shows
                    // the time left, between start and end it shows the start-end range, and
                    // afterward it clears both texts so a recycled row shows nothing stale.
                    if (TimerUtils.isFuture(bean.getStartTime())) {
                        double time = TimerUtils.getTimeLeft(bean.getStartTime());
                        holder.liveTimeTxt.setText(TimerUtils.douToTime(time));
                        holder.stateTxt.setText("距离直播还有");
                        // Once the time left is 2 or less, the event fires on every bind of this
                        // row, so scrolling near the start can post it several times.
                        if (time <= 2){
                            VideoRefreshEvent event = new VideoRefreshEvent();
                            event.setType(4);
                            EventBus.getDefault().post(event);
                        }
                    }else if(TimerUtils.isDuringTime(bean.getStartTime(),bean.getEndTime())) {
                        holder.liveTimeTxt.setText(TimerUtils.getHoursMinutes(bean.getStartTime()) + "-" + TimerUtils.getHoursMinutes(bean.getEndTime()));
                        holder.stateTxt.setText("正在直播中");
                    }else {
                        holder.liveTimeTxt.setText("");
                        holder.stateTxt.setText("");
                    }

                    holder.playLayout.setVisibility(View.VISIBLE);

                    holder.videoLayout.setVisibility(View.GONE);
                }else {

                    holder.playLayout.setVisibility(View.GONE);

                    holder.videoLayout.setVisibility(View.VISIBLE);
                }

                // The listener is replaced on every bind, so a recycled view always opens the bean
                // for its current position.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        context.startActivity(new Intent(context,VideoPlayActivity.class)
                                .putExtra("isLive",false)
                                .putExtra("url",bean.getVideoUrl())
                                .putExtra("hostList", (Serializable) bean.getAnchorpersonList())
                                .putExtra("videoTitle",bean.getVideoTitle())
                                .putExtra("id",bean.getId())
                                .putExtra("plateId",bean.getId())
                                .putExtra("h5Url",bean.getH5Url())
                                .putExtra("coverUrl",bean.getVideoIcon())
                                .putExtra("videoContent",bean.getVideoIntroduce())
                                .putExtra("pv",String.valueOf(bean.getVideoPv())));

                    }
                });
            }
        });
    }


    static class ViewHolder {

        @Bind(R.id.video_img)
        YImageView videoImg;

        @Bind(R.id.status_txt)
        TextView statusTxt;

        @Bind(R.id.state_txt)
        TextView stateTxt;

        @Bind(R.id.live_time_txt)
        TextView liveTimeTxt;

        @Bind(R.id.play_layout)
        LinearLayout playLayout;

        @Bind(R.id.name_txt)
        TextView nameTxt;

        @Bind(R.id.video_time_txt)
        TextView videoTimeTxt;

        @Bind(R.id.count_txt)
        TextView countTxt;

        @Bind(R.id.video_layout)
        RelativeLayout videoLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
