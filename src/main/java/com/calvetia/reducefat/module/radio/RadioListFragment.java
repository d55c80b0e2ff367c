/*
 * Lists radio broadcasts with pull-to-refresh. Depending on a "showDing" argument, tapping a row
 * either posts a subscription event for that station or opens it. getInstance returns one shared
 * static fragment with showDing true, while newInstance builds a fresh one with showDing false.
 * onCreateView shows the list cached in SPUtils under "radiolist" if there is one, and otherwise
 * fetches it; each successful fetch overwrites that cache and refreshes the adapter over dataList.
 * Row types 1, 2 and 4 open a station page or post a DingEvent, and type 3 either starts live
 * playback directly or fetches today's schedule, fills the shared Constants current-entry state,
 * starts the player and opens the live chat room.
 */
package com.calvetia.reducefat.module.radio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.DateUtil;
import com.hzlh.sdk.util.SPUtils;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.ProgramListModel;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.radio.RadioApi;
import com.calvetia.reducefat.Api.radio.RadioModel;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;
import com.calvetia.reducefat.components.useraction.TrackerPath;
import com.calvetia.reducefat.components.useraction.UploadUserAction;
import com.calvetia.reducefat.events.DingEvent;
import com.calvetia.reducefat.module.live.chatroom.LiveChatRoomActivity;
import com.calvetia.reducefat.module.play.MyPlayer;
import com.calvetia.reducefat.module.play.PlayerUtil;
import com.calvetia.reducefat.util.TimerUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 电台Fragment
 */
public class RadioListFragment extends AppFragment implements View.OnClickListener {
    public static final String TAG = RadioListFragment.class.getSimpleName();

    private View view;
    private ListView listView;
    private LinearLayout load_fail_lly;
    private TextView tvFailed;
    private ImageView ivDingRadio;
    private LinearLayout llChangeRadio;
    private Activity activity;
    private PtrClassicFrameLayout ptrFrameLayout;

    private List<RadioModel.Con> dataList = new ArrayList<>();
    private RadioListAdapter adapter;
    private int pageIndex = 0;


    /**
     * Shared by every getInstance call until onDestroy clears it.
     */
    private static RadioListFragment instance;


    /**
     * 订阅radio
     */
    public static RadioListFragment getInstance() {
        // Reuses the shared fragment once it exists. If it is already added, the flag is merged
        // into its existing arguments instead of being set as a new Bundle.
        if (instance == null) {
            instance = new RadioListFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("showDing", true);
        if (instance.isAdded()) {
            instance.getArguments().putAll(bundle);
        } else {
            instance.setArguments(bundle);
        }
        return instance;
    }

    /**
     * 普通radio
     */
    public static RadioListFragment newInstance() {
        RadioListFragment fragment = new RadioListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showDing", false);
        // A fragment that was just constructed is not yet added, so the setArguments branch runs.
        if (fragment.isAdded()) {
            fragment.getArguments().putAll(bundle);
        } else {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_radio_list, null);
        initView();

        // A cached list skips the network request entirely, so fresh data then comes only from
        // pull-to-refresh or the retry area.
        RadioModel model = SPUtils.getInstance(activity).getObj("radiolist", RadioModel.class);
        if (model != null) {
            handleData(model);
        } else {
            initData();
        }
        return view;
    }

    private void initView() {

        listView = (ListView) view.findViewById(R.id.list_view_radio);
        load_fail_lly = (LinearLayout) view.findViewById(R.id.load_fail_lly);
        tvFailed = (TextView) view.findViewById(R.id.tv_failed);
        ivDingRadio = (ImageView) view.findViewById(R.id.iv_ding_radio);
        llChangeRadio = (LinearLayout) view.findViewById(R.id.ll_change_radio);
        RelativeLayout dingHead = (RelativeLayout) view.findViewById(R.id.rl_head);
        // The flag comes from getInstance or newInstance. It shows or hides the header that holds
        // the subscribe and change-station controls, and it later chooses what a row click does.
        boolean showDing = getArguments().getBoolean("showDing");
        if (showDing) {
            dingHead.setVisibility(View.VISIBLE);
        } else {
            dingHead.setVisibility(View.GONE);
        }

        llChangeRadio.setOnClickListener(this);
        ivDingRadio.setOnClickListener(this);
        load_fail_lly.setOnClickListener(this);

        ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_frame_layout);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh can start only when the list is scrolled to its top, as judged by the
                // pull-to-refresh library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 0;
                initData();//pageIndex从0开始
            }
        });

        // dataList backs the adapter, and handleData refills it in place so the adapter sees each
        // change.
        dataList.clear();
        adapter = new RadioListAdapter(activity, dataList);
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                UploadUserAction.appTracker(RadioListFragment.this, dataList.get(position).getBroadCastName(), "电台", "-", "-", "-", "点击");
                // The tapped row's model type is stored in the shared Constants before any branch
                // runs, even when it is empty.
                Constants.modelType = dataList.get(position).getModelType();

                if (!TextUtils.isEmpty(dataList.get(position).getModelType())) {
                    if (dataList.get(position).getModelType().equals("1") ||
                            dataList.get(position).getModelType().equals("2") ||
                            dataList.get(position).getModelType().equals("4")) {//进入不同类型的页面

                        String radioStationId = dataList.get(position).getRadioId();
                        String broadcastId = dataList.get(position).getBroadCastId();
                        String radioName = dataList.get(position).getBroadCastName();
                        String playUrl = dataList.get(position).getPlayUrl();
                        String pic = dataList.get(position).getLogoUrl();
                        // A row without a station id cannot open a station, so a toast is shown
                        // instead.
                        if (!TextUtils.isEmpty(radioStationId)) {

                            // In subscription mode the station is handed to EventBus subscribers
                            // rather than opened here. A row with no current program sends program
                            // id "-1" and an empty name.
                            if (showDing) {
                                DingEvent event = new DingEvent();
                                event.setDing(true);
                                event.setRadioStationId(radioStationId);
                                event.setRadioName(radioName);
                                event.setBroadcastId(broadcastId);
                                event.setPlayurl(playUrl);
                                event.setPic(pic);
                                if (dataList.get(position).getCon() != null) {
                                    event.setProgramId(dataList.get(position).getCon().getId());
                                    event.setProgramName(dataList.get(position).getCon().getName());
                                } else {
                                    event.setProgramId("-1");
                                    event.setProgramName("");
                                }
                                EventBus.getDefault().post(event);
                            } else {
                                Intent intent = new Intent(getContext(), RadioStationActivity.class);
                                intent.putExtra("radioName", radioName);
                                intent.putExtra("radioStationId", radioStationId);
                                intent.putExtra("broadcastId", broadcastId);
                                intent.putExtra("playUrl", playUrl);
                                getContext().startActivity(intent);
                            }
                        } else {
                            YToast.shortToast(activity, "暂无电台专区");
                        }
                    } else if (dataList.get(position).getModelType().equals("3")) { //互动模式

                        // Interactive type "1" plays the live stream at once, passing "-1" and an
                        // empty name when no current program is known. Any other value fetches
                        // today's schedule first through getProgramList.
                        if ("1".equals(dataList.get(position).getInteractiveModelType())) {

                            String programId = "-1";
                            String programName = "";
                            if (dataList.get(position).getCon() != null) {
                                programId = dataList.get(position).getCon().getId();
                                programName = dataList.get(position).getCon().getName();
                            }
                            PlayerUtil.fastZhiboPlay(activity, dataList.get(position).getBroadCastId(),
                                    dataList.get(position).getBroadCastName(),
                                    dataList.get(position).getPlayUrl(), programId, programName, true);
                        } else {
                            getProgramList(dataList.get(position).getBroadCastId());
                        }

                        // For type 3 the tracker is called a second time, after TrackerPath.WHERE
                        // is set to 2; the first call happens at the top of the handler.
                        TrackerPath.WHERE = 2;
                        UploadUserAction.appTracker(RadioListFragment.this, dataList.get(position).getBroadCastName(), "电台", "-", "-", "-", "点击");
                    }
                }

            }
        });
    }

    public void initData() {
        // Requests the list for the device MAC and the current pageIndex, and each of the three
        // callbacks ends the pull-to-refresh animation.
        new RadioApi().getRadioList(activity, Constants.MAC, pageIndex, new CallBack<RadioModel>(activity) {
            @Override
            public void onResultOk(RadioModel result) {
                super.onResultOk(result);
                ptrFrameLayout.refreshComplete();
                ptrFrameLayout.setVisibility(View.VISIBLE);
                load_fail_lly.setVisibility(View.GONE);

                // The raw response is cached before it is handled, so the next onCreateView can
                // render it without a request.
                SPUtils.getInstance(activity).putObj("radiolist", result);
                handleData(result);

            }

            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();
                // A null response replaces the list with the retry area, and tapping that area
                // reloads from page 0.
                ptrFrameLayout.setVisibility(View.GONE);
                load_fail_lly.setVisibility(View.VISIBLE);
                tvFailed.setText("加载失败，请重试！");
            }

            @Override
            public void onResultError(RadioModel o) {
                super.onResultError(o);
                // An error only stops the refresh indicator, and the list and the cache keep their
                // previous contents.
                ptrFrameLayout.refreshComplete();
            }
        });
    }

    private void handleData(RadioModel result) {
        // A null or empty result keeps the current rows, so the list is not blanked;
        // notifyDataSetChanged still runs.
        if (result.getCon() != null && result.getCon().size() > 0) {
            dataList.clear();
            dataList.addAll(result.getCon());
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * 获取当天节目单，播放直播并进入聊天室
     *
     * @param broadcastId
     */
    private void getProgramList(final String broadcastId) {

        //获取当前的节目
        String startdate = DateUtil.getYMD(new Date());//开始日期
        // Start and end are both today, so only the current day's schedule is requested.
        String enddate = DateUtil.getYMD(new Date());//结束日期

        String userId = "";
        // A logged-in user is identified by account id; otherwise the device MAC is sent as the
        // user id.
        if (Constants.userMode != null && Constants.isLogin) {
            userId = Constants.userMode.getId();
        } else {
            userId = Constants.MAC;
        }

        new RadioApi().getProgramList(activity, Constants.MAC, broadcastId, startdate, enddate, userId, new CallBack<ProgramListModel>(activity) {


            @Override
            public void onResultOk(ProgramListModel result) {
                super.onResultOk(result);


                if (result.getCon() != null &&
                        result.getCon().size() > 0) {
                    // Only the first schedule group is searched, and a missing or empty group ends
                    // the call with no message.
                    if (result.getCon().get(0) != null
                            && result.getCon().get(0).getProgamlist() != null
                            && result.getCon().get(0).getProgamlist().size() > 0) {

                        for (int i = 0; i < result.getCon().get(0).getProgamlist().size(); i++) {

                            // Only entries of type "1" are handled. For the first one, the shared
                            // current-entry state is overwritten, playback starts and the chat
                            // room opens.
                            if ("1".equals(result.getCon().get(0).getProgamlist().get(i).getType())) {
                                //直播时间的节目

                                ProgramListModel.ProgramItem.ProgamlistEntity info = result.getCon().get(0).getProgamlist().get(i);

                                if (Constants.curEntity == null) {
                                    Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
                                }

                                //当前播放的频道号
                                Constants.curEntity.setChannelId(info.getChannelId());
                                // The play URL comes from the response's broadcast-level field
                                // rather than from the program entry, and the player below gets
                                // the same URL.
                                Constants.curEntity.setPlayUrl(result.getBroadcastPlayUrl());

                                //当前节目类型是直播
                                Constants.curEntity.setType("1");

                                //获取开始时间
                                Constants.startTime = TimerUtils.getHourMinitesByDate(info.getProgramDate() + " " + info.getStartTime());
                                //获取结束时间
                                Constants.endTime = TimerUtils.getHourMinitesByDate(info.getProgramDate() + " " + info.getEndTime());

                                Constants.curEntity.setId(info.getId());
                                Constants.curEntity.setLogoList(info.getLogoList());
                                Constants.curEntity.setBroadcastName(info.getBroadcastName());
                                Constants.curEntity.setName(info.getName());
                                Constants.curEntity.setColumnRoomId(info.getColumnRoomId());
                                Constants.curEntity.setColumnId(info.getColumnId());
                                Constants.curColumnId = "-1";

                                // Playback starts on the shared player before the chat room opens.
                                // The entry's room, column, program and channel ids go to
                                // LiveChatRoomActivity along with status "2" and isNewList.
                                MyPlayer.getInstance(getContext()).play(result.getBroadcastPlayUrl());

                                Intent intent = new Intent(activity, LiveChatRoomActivity.class);
                                intent.putExtra("isNewList", true);
                                intent.putExtra("roomId", info.getColumnRoomId());
                                intent.putExtra("columnId", info.getColumnId());
                                intent.putExtra("programId", info.getId());
                                intent.putExtra("status", "2");
                                intent.putExtra("broadcastId", info.getChannelId());
                                intent.putExtra("broadcastName", info.getBroadcastName());

                                activity.startActivity(intent);
                                break;
                            }
                        }
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Only the retry area has a case here, and it reloads from page 0.
            case R.id.load_fail_lly:
                pageIndex = 0;
                initData();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Fragments built by newInstance are never stored in the static field, so only the shared
        // one clears it.
        if (instance == this) {
            instance = null;
        }
    }

}
