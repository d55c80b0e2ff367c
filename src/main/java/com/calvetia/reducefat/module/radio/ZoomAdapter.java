/*
 * Builds one ViewPager page per program entry, showing its logo, name and play count plus a label
 * chosen by comparing the current time with the entry's start and end times in HH:mm:ss. Each
 * label (live, upcoming, replay) gets its own tap handler. When interactiveModelType is "1", a tap
 * plays through MyPlayer or opens PlayActivity. Any other value goes through gotoLiveRoom, which
 * copies the entry into the global Constants.curEntity, starts or pauses playback and opens
 * LiveChatRoomActivity.
 */
package com.calvetia.reducefat.module.radio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.DateUtil;
import com.hzlh.sdk.util.StringUtils;
import com.brinonor.library.helper.user.ProgramListModel;
import com.brinonor.library.rx.bean.discover.ImgListBean;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.components.service.XlPlayerService;
import com.calvetia.reducefat.components.useraction.TrackerPath;
import com.calvetia.reducefat.components.useraction.UploadUserAction;
import com.calvetia.reducefat.module.live.chatroom.LiveChatRoomActivity;
import com.calvetia.reducefat.module.play.MyPlayer;
import com.calvetia.reducefat.module.play.PlayActivity;
import com.calvetia.reducefat.util.TimerUtils;

import java.util.Date;
import java.util.List;

public class ZoomAdapter extends PagerAdapter {
	private Context context;
	private List<ProgramListModel.ProgramItem.ProgamlistEntity> list;
	/**
	 * These view fields are overwritten by each instantiateItem call and are only used while that
	 * page is being built; the listeners capture the final entry, so each page keeps its own data.
	 */
	private ImageView ivRadioImgurl;
	private TextView tvRadioName, tvRadioLiveState, tvClickNum;
	private ZoomViewPager viewPager;
    private String interactiveModelType;
    private String playUrl;

	public ZoomAdapter(Context context, ZoomViewPager viewPager, List<ProgramListModel.ProgramItem.ProgamlistEntity> list,
                       String interactiveModelType, String playUrl) {
		super();
		this.list = list;
		this.context = context;
		this.viewPager = viewPager;
		this.interactiveModelType = interactiveModelType;
		this.playUrl = playUrl;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is the page view itself, as returned by instantiateItem.
		return view == object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final ProgramListModel.ProgramItem.ProgamlistEntity info = list.get(position);
		View view = View.inflate(context, R.layout.zoom_viewpager_item, null);
		ivRadioImgurl = (ImageView) view.findViewById(R.id.iv_radio_imgurl);
		tvRadioLiveState = (TextView) view.findViewById(R.id.tv_radio_live_state);
		tvRadioName = (TextView) view.findViewById(R.id.tv_radio_name);
		tvClickNum = (TextView) view.findViewById(R.id.tv_click_num);
		
		// Only the first logo is shown, at 187 by 125; a non-null logo list is read at index 0.
		if (info.getLogoList() != null && info.getLogoList().get(0) != null) {
			YPic.with(context).into(ivRadioImgurl).placeHolder(R.drawable.default_play)
					.resize(187, 125).load(info.getLogoList().get(0).getUrl());
		} else {
			ivRadioImgurl.setBackgroundResource(R.drawable.default_play);
		}
		tvRadioName.setText(info.getName());
		tvClickNum.setText(info.getPlayTimes() + "");
		
		String currentTime = DateUtil.getTime(new Date()); // 当前时间
		final String startTime = info.getStartTime();
		final String endTime = info.getEndTime();
		
		// The three time checks run in order and the first match sets the label and tap handler;
		// if none match, the label keeps its layout text and the image gets no listener.
		if (DateUtil.compareTime(currentTime, startTime, "HH:mm:ss")
				&& DateUtil.compareTime(endTime, currentTime, "HH:mm:ss")) {
			tvRadioLiveState.setText("正在直播");
			tvRadioLiveState.setBackgroundResource(R.drawable.shape_playing_bg);
			// Making the live page current while it is built lets the pager land on the program
			// now on air.
			viewPager.setCurrentItem(position);
			// 圈中图片点击事件
			ivRadioImgurl.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// 上传用户行为
									TrackerPath.WHERE = 2;
									UploadUserAction.appTracker((Activity)context, info.getBroadcastName(), "电台",
											"-", "-", "-", "点击");
									// "1" keeps direct playback; any other mode opens the live
									// room with status "2" and type "1".
									if ("1".equals(interactiveModelType)) { // 原播放逻辑
										MyPlayer.getInstance(context).mPlayZhibo(context, true, info);
										Constants.curEntity.setColumnRoomId("");
									} else {
										gotoLiveRoom(info, playUrl, "2", "1");
									}
            }
        });
		} else if(DateUtil.compareTime(startTime, currentTime, "HH:mm:ss")) { // 待播
			tvRadioLiveState.setText("待播");
			tvRadioLiveState.setBackgroundResource(R.drawable.shape_unplay_bg);
			ivRadioImgurl.setOnClickListener(new View.OnClickListener() { // 待播
								@Override
								public void onClick(View v) {
									// 上传用户行为
									TrackerPath.WHERE = 2;
									UploadUserAction.appTracker((Activity)context, info.getName(), "电台", "-",
											"-", "-", "点击");
									// Playback is paused when the player service reports state 1
									// before an upcoming program is opened.
									if (XlPlayerService.instance != null &&
											XlPlayerService.instance.getState() == 1) {
										MyPlayer.getInstance(context).mPause();
									}
									if ("1".equals(interactiveModelType)) {
										Constants.curEntity = info;
										Constants.curEntity.setColumnRoomId("");
										Intent intent = new Intent(context, PlayActivity.class);
										context.startActivity(intent);
            } else {
										// Type "3" makes gotoLiveRoom pause playback instead of
										// starting the URL.
										gotoLiveRoom(info, playUrl, "1", "3");
									}
								}
			});
		} else if (DateUtil.compareTime(currentTime, endTime, "HH:mm:ss")){
			tvRadioLiveState.setText("回听");
			tvRadioLiveState.setBackgroundResource(R.drawable.shape_played_bg);
			ivRadioImgurl.setOnClickListener(new View.OnClickListener() { // 回听
								@Override
								public void onClick(View v) {
									// A replay tap does nothing when the entry has no play URL,
									// and it uses the entry's own URL rather than the adapter's
									// playUrl.
									if (StringUtils.isNotEmpty(info.getPlayUrl())) {
										// 上传用户行为
										TrackerPath.WHERE = 2;
										UploadUserAction.appTracker((Activity)context, info.getName(), "电台",
												"-", "-", "-", "点击");
										if ("1".equals(interactiveModelType)) {
											MyPlayer.getInstance(context).mPlayZhibo(context,
													true, info);
											Constants.curEntity.setColumnRoomId("");
                } else {
											gotoLiveRoom(info, info.getPlayUrl(), "3", "2");
										}
									}
								}
			});
		}
		container.addView(view);
		return view;
	}

	private void gotoLiveRoom(ProgramListModel.ProgramItem.ProgamlistEntity info, String playUrl,
                              String liveStatus, String type) {
		// The chosen fields are copied onto the existing curEntity rather than replacing it, so
		// fields not set here keep their earlier values.
		if (Constants.curEntity == null) {
			Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
		}
        Constants.curEntity.setChannelId(info.getChannelId());
        Constants.curEntity.setPlayUrl(playUrl);
        Constants.curEntity.setType(type);
        // The program date and the start or end time are joined with a space before conversion
        // into the global start and end times.
        Constants.startTime = TimerUtils.getHourMinitesByDate(info.getProgramDate() + " " + info.getStartTime());
        Constants.endTime = TimerUtils.getHourMinitesByDate(info.getProgramDate() + " " + info.getEndTime());
        Constants.curEntity.setId(info.getId());
        Constants.curEntity.setLogoList(info.getLogoList());
        Constants.curEntity.setBroadcastName(info.getBroadcastName());
        Constants.curEntity.setName(info.getName());
        Constants.curEntity.setColumnRoomId(info.getColumnRoomId());
		Constants.curEntity.setColumnId(info.getColumnId());
        Constants.curColumnId = "-1";
        // 开始频道直播
        if (!type.equals("3")) {
            MyPlayer.getInstance(context).play(playUrl);
        } else {
            MyPlayer.getInstance(context).mPause();
        }
		Intent intent = new Intent(context, LiveChatRoomActivity.class);
		intent.putExtra("isNewList", true);
		intent.putExtra("roomId", info.getColumnRoomId());
		intent.putExtra("columnId", info.getColumnId());
		intent.putExtra("programId", info.getId());
		intent.putExtra("status", liveStatus);
		intent.putExtra("broadcastId", info.getChannelId());
		intent.putExtra("broadcastName", info.getBroadcastName());
		context.startActivity(intent);
	}
}
