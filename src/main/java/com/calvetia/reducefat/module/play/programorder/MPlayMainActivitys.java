/*
 * A program guide screen: InitView sets up the list and starts getProgramList, whose callback
 * fills programList and refreshes the adapter. onItemClick either starts playback or marks a
 * pending program, then returns to PlayActivity and closes this screen. programList is shared by
 * the list, the adapter and the click handler, and interactiveModelType is read at click time from
 * the last result.
 */
package com.calvetia.reducefat.module.play.programorder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.DateUtil;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.ProgramListModel;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.radio.RadioApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.components.service.XlPlayerService;
import com.calvetia.reducefat.module.play.MyPlayer;
import com.calvetia.reducefat.module.play.PlayActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 节目单：当前电台（Constants.curEntity 的频道）今天的节目。
 * 节目 type "1" 正在直播，"2" 可回听，其他为待播。点直播或有地址的回听就播放它，点待播把它设为
 * 当前节目（播放页显示倒计时）；然后回到播放页（PlayActivity singleTop，onNewIntent 里换节目）。
 */
public class MPlayMainActivitys extends AppActivity implements AdapterView.OnItemClickListener {

    /**
     * Programs from every group in the response, flattened in response order; a row's list
     * position is its index here.
     */
    private final List<ProgramListModel.ProgramItem.ProgamlistEntity> programList = new ArrayList<>();
    private ProgramAdapter adapter;
    private TextView emptyTxt;
    /**
     * Defaults to "1" and is replaced only when a response carries a value.
     */
    private String interactiveModelType = "1";

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_program_order);
    }

    @Override
    protected void InitView() {
        // The title falls back to the fixed text when there is no current entity or its name is
        // empty.
        initHeader(Constants.curEntity != null && !TextUtils.isEmpty(Constants.curEntity.getBroadcastName())
                ? Constants.curEntity.getBroadcastName() : "节目单");
        ListView listView = (ListView) findViewById(R.id.program_order_list);
        emptyTxt = (TextView) findViewById(R.id.program_order_empty);
        // The empty view carries the status text: loading, no data or network error.
        listView.setEmptyView(emptyTxt);
        adapter = new ProgramAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Without a channel id no request is made and the list stays empty.
        if (Constants.curEntity == null || TextUtils.isEmpty(Constants.curEntity.getChannelId())) {
            emptyTxt.setText("暂无节目单");
        } else {
            getProgramList(Constants.curEntity.getChannelId());
        }
    }

    private void getProgramList(String broadcastId) {
        // The same date is used for start and end, so the request covers only today.
        String today = DateUtil.getYMD(new Date());
        String userId;
        // Logged-in users are identified by their user id, everyone else by the device MAC.
        if (Constants.userMode != null && Constants.isLogin) {
            userId = Constants.userMode.getId();
        } else {
            userId = Constants.MAC;
        }
        emptyTxt.setText("加载中...");
        new RadioApi().getProgramList(this, Constants.MAC, broadcastId, today, today, userId, new CallBack<ProgramListModel>(this) {
            @Override
            public void onResultOk(ProgramListModel result) {
                super.onResultOk(result);
                // Cleared first so a repeated load replaces the list instead of appending to it.
                programList.clear();
                if (result.getInteractiveModelType() != null) {
                    interactiveModelType = result.getInteractiveModelType();
                }
                if (result.getCon() != null) {
                    for (ProgramListModel.ProgramItem item : result.getCon()) {
                        if (item == null || item.getProgamlist() == null) {
                            continue;
                        }
                        for (ProgramListModel.ProgramItem.ProgamlistEntity entity : item.getProgamlist()) {
                            // Every program gets the station name, which the response carries only
                            // once, at the top.
                            entity.setBroadcastName(result.getBroadcastName());
                            // 直播中的节目用电台的直播地址
                            if ("1".equals(entity.getType())) {
                                entity.setPlayUrl(result.getBroadcastPlayUrl());
                            }
                            programList.add(entity);
                        }
                    }
                }
                // Replaces the loading text, so an empty result shows the no-data message.
                emptyTxt.setText("暂无节目单");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResultError(ProgramListModel result) {
                super.onResultError(result);
                emptyTxt.setText("暂无节目单");
            }

            @Override
            public void onNull() {
                super.onNull();
                emptyTxt.setText("暂无节目单");
            }

            @Override
            public void onNetError() {
                super.onNetError();
                // A network failure gets its own message, and programList is left as it was.
                emptyTxt.setText("网络异常，请稍后重试");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight to programList, since the list has no header rows.
        ProgramListModel.ProgramItem.ProgamlistEntity info = programList.get(position);
        String type = info.getType();
        if ("1".equals(type) || "2".equals(type)) {
            // A live or replay row without an address only shows a toast and stays on this screen.
            if (TextUtils.isEmpty(info.getPlayUrl())) {
                YToast.shortToast(this, "暂无节目音频");
                return;
            }
            // The clicked program goes to the player; this branch does not assign
            // Constants.curEntity itself.
            MyPlayer.getInstance(this).mPlayZhibo(this, false, info);
        } else {
            // 待播：正在播的先暂停，播放页对它倒计时
            if (XlPlayerService.instance != null && XlPlayerService.instance.getState() == 1) {
                MyPlayer.getInstance(this).mPause();
            }
            // Stored globally; the adapter's highlight reads it from here.
            Constants.curEntity = info;
        }
        // 普通互动模式没有聊天室
        if ("1".equals(interactiveModelType)) {
            Constants.curEntity.setColumnRoomId("");
        }
        Intent intent = new Intent(this, PlayActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a PlayActivity already on the stack and closes anything
        // above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Finishing keeps the guide out of the back stack whether or not CLEAR_TOP removed it.
        finish();
    }

    private class ProgramAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return programList.size();
        }

        @Override
        public Object getItem(int position) {
            return programList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse their views, but findViewById still runs on each bind.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_program_order, parent, false);
            }
            TextView timeTxt = (TextView) convertView.findViewById(R.id.program_order_time);
            TextView nameTxt = (TextView) convertView.findViewById(R.id.program_order_name);
            TextView stateTxt = (TextView) convertView.findViewById(R.id.program_order_state);
            ProgramListModel.ProgramItem.ProgamlistEntity info = programList.get(position);
            // E.g. "08:00:00" and "09:30:00" show as "08:00-09:30".
            timeTxt.setText(shortTime(info.getStartTime()) + "-" + shortTime(info.getEndTime()));
            nameTxt.setText(info.getName());
            // Uses the same type codes as onItemClick: 1 is live, 2 is replay, and anything else,
            // including null, is pending.
            if ("1".equals(info.getType())) {
                stateTxt.setText("直播中");
                stateTxt.setBackgroundResource(R.drawable.shape_playing_bg);
            } else if ("2".equals(info.getType())) {
                stateTxt.setText("回听");
                stateTxt.setBackgroundResource(R.drawable.shape_played_bg);
            } else {
                stateTxt.setText("待播");
                stateTxt.setBackgroundResource(R.drawable.shape_unplay_bg);
            }
            // 当前节目高亮
            boolean current = Constants.curEntity != null && info.getId() != null
                    && info.getId().equals(Constants.curEntity.getId());
            // Both branches set the colour, so a recycled row that was highlighted is reset.
            int color = getResources().getColor(current ? R.color.colorPrimary : R.color.font_gray);
            nameTxt.setTextColor(color);
            timeTxt.setTextColor(color);
            return convertView;
        }
    }

    /**
     * "HH:mm:ss" 显示为 "HH:mm"
     */
    private static String shortTime(String time) {
        if (time == null) {
            return "";
        }
        // Text of 5 characters or fewer is returned whole, e.g. "8:30".
        return time.length() > 5 ? time.substring(0, 5) : time;
    }
}
