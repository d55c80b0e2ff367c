/*
 * Shows a radio station page: a pull-to-refresh list whose header holds a live play bar and an
 * auto-scrolling banner, with recommendation sections below it. On view creation two requests run.
 * The station detail call fills the banner and the sections and, on success while attached, starts
 * a one-second timer that redraws the list when it is not scrolling. The programme list call picks
 * today's live programme and stores the play URL and interactive mode. The play button reads that
 * stored state to start live playback through shared Constants, and songChange reads the same
 * Constants back to update the live label and image.
 */
package com.calvetia.reducefat.module.radio;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.DateUtil;
import com.brinonor.library.helper.user.ProgramListModel;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.radio.RadioApi;
import com.calvetia.reducefat.Api.radio.RadioDetailBean;
import com.calvetia.reducefat.Api.radio.SectionDetailsBean;
import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;
import com.calvetia.reducefat.components.classify.ClassifyAdAdapter;
import com.calvetia.reducefat.components.service.XlPlayerService;
import com.calvetia.reducefat.components.useraction.TrackerPath;
import com.calvetia.reducefat.components.useraction.UploadUserAction;
import com.calvetia.reducefat.constant.PlayerConstant;
import com.calvetia.reducefat.module.homepage.choiceness.IFastPlay;
import com.calvetia.reducefat.module.homepage.template.RecommendAdapter;
import com.calvetia.reducefat.module.play.MyPlayer;
import com.calvetia.reducefat.module.play.PlayerUtil;
import com.calvetia.reducefat.util.TimerUtils;
import com.calvetia.reducefat.view.flow.CircleFlowIndicator;
import com.calvetia.reducefat.view.flow.ViewFlow;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Handles its own play-button clicks; the inflated view and header are kept in fields so a reused
 * instance does not rebuild them.
 */
public class RadioMode2Fragment extends AppFragment implements View.OnClickListener {

    private String radioStationId;
    private String radioName;
    private PtrFrameLayout ptrFrameLayout;
    private ListView listView;
    private RecommendAdapter adapter;
    private String broadcastId;
    /**
     * Starts as the argument value but is replaced by the broadcast play URL once the programme
     * list loads.
     */
    private String playUrl;
    private String pic;
    private String programId;
    private LinearLayout llPlayBar;
    private TextView tvLiveName;
    private TextView tvRadio24Name;
    private ImageView ivPlay;
    private ImageView ivPlayBg;
    private Activity activity;
    private View view;
    private ViewFlow viewFlow;
    private CircleFlowIndicator flowIndicator;
    private RelativeLayout rlBanner;
    /**
     * Both lists are shared with their adapters and are cleared and refilled in place, so the
     * adapters see new items without being rebuilt.
     */
    private List<RecommendBean.BannerListBean> bannerModes = new ArrayList<>();
    private List<RecommendBean.ConBean> typeAllList = new ArrayList<>();
    private CountDownTimer timer;
    /**
     * Written by the list's scroll listener and read on each timer tick, so the list is not
     * redrawn during a scroll.
     */
    private boolean isScrolling = false;
    /**
     * Live programme picked by getProgramList; on the non-interactive path, a play click does
     * nothing while this is null.
     */
    private ProgramListModel.ProgramItem.ProgamlistEntity info;
    /**
     * "1" sends play clicks to the interactive live path instead of the plain stream path.
     */
    private String interactiveModelType;
    private String roomId;
    private View headerView;
    /**
     * Shared by getInstance and cleared in onDestroy only while it still points at the fragment
     * being destroyed.
     */
    private static RadioMode2Fragment instance;

    /**
     * Returns the shared fragment and creates it on first use. Each call builds a fresh bundle of
     * the six values. If the fragment is already added, they are merged into its existing
     * arguments instead of replacing the bundle, so keys not given here keep their earlier values.
     */
    public static RadioMode2Fragment getInstance(String radioStationId, String radioName, String broadcastId, String playUrl, String pic, String programId) {
        if (instance == null) {
            instance = new RadioMode2Fragment();
        }
        Bundle bk = new Bundle();
        bk.putString("radioStationId", radioStationId);
        bk.putString("radioName", radioName);
        bk.putString("broadcastId", broadcastId);
        bk.putString("playUrl", playUrl);
        bk.putString("pic", pic);
        bk.putString("programId", programId);
        if (instance.isAdded()) {
            instance.getArguments().putAll(bk);
        } else {
            instance.setArguments(bk);
        }
        return instance;
    }

    private String programName;

    /**
     * Unlike getInstance, this builds a separate fragment on every call; a new fragment is not yet
     * added, so its arguments are set directly.
     */
    public static RadioMode2Fragment newInstance(String radioStationId, String radioName, String broadcastId, String playUrl, String pic, String programId) {
        RadioMode2Fragment fragment = new RadioMode2Fragment();
        Bundle args = new Bundle();
        args.putString("radioStationId", radioStationId);
        args.putString("radioName", radioName);
        args.putString("broadcastId", broadcastId);
        args.putString("playUrl", playUrl);
        args.putString("pic", pic);
        args.putString("programId", programId);
        if (fragment.isAdded()) {
            fragment.getArguments().putAll(args);
        } else {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // Kept for the API calls, image loads and tracking calls, which all take this activity as
        // their context.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read on every view creation, so a reused instance picks up arguments that getInstance
        // merged in.
        radioStationId = getArguments().getString("radioStationId");
        radioName = getArguments().getString("radioName");
        broadcastId = getArguments().getString("broadcastId");
        playUrl = getArguments().getString("playUrl");
        pic = getArguments().getString("pic");
        programId = getArguments().getString("programId");
        programName = getArguments().getString("programName");
        // Inflated once per instance; later calls reuse the cached view, header and listeners, so
        // the header is added to the list only once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_radio_mode1, null);
            headerView = inflater.inflate(R.layout.fragment_radio_station_header, null);
            listView = ((ListView) view.findViewById(R.id.radio_list_view));
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Any non-idle state, whether a touch scroll or a fling, pauses the timer's
                    // list refresh.
                    isScrolling = scrollState != SCROLL_STATE_IDLE;
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
            llPlayBar = (LinearLayout) headerView.findViewById(R.id.radio_play_bar);
            ivPlay = (ImageView) headerView.findViewById(R.id.iv_play);
            ivPlay.setImageResource(R.drawable.icon_headphones);
            ivPlayBg = (ImageView) headerView.findViewById(R.id.iv_play_bg);
            tvRadio24Name = (TextView) headerView.findViewById(R.id.tv_radio24_name);
            tvRadio24Name.setText("24H电台直播");
            tvLiveName = (TextView) headerView.findViewById(R.id.tv_live_name);
            ivPlay.setOnClickListener(this);
            ptrFrameLayout = (PtrFrameLayout) view.findViewById(R.id.ptr_frame_layout);
            ptrFrameLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // Pull-down refresh is allowed only when the list is already at its top.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // A pull refresh reloads only the station details, not the programme list.
                    getRadioStationDetails();
                }
            });
            // Added before setAdapter below, which older ListView versions require for header
            // views.
            listView.addHeaderView(headerView);
        }
        // Runs on every view creation, so returning to a cached view reloads the details as well.
        getRadioStationDetails();
        // A new adapter is made each time, but it wraps the same typeAllList, so items that are
        // already loaded show at once.
        adapter = new RecommendAdapter(activity, typeAllList);
        listView.setAdapter(adapter);
        // Loads today's programme, which supplies info, playUrl and interactiveModelType for the
        // play button.
        getProgramList();
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                TrackerPath.WHERE = 2;
                UploadUserAction.appTracker(activity, radioName, "电台", "-", "-", "-", "点击");
                // If the player service has not been created, the click only records the tracking
                // action.
                if (XlPlayerService.instance != null) {
                    // Start playback unless this station's stream is already playing
                    if (XlPlayerService.instance.getState() != PlayerConstant.PLAY_STATUS_ON || !XlPlayerService.instance.getCurPlayUrl().equals(playUrl)) {
                        // The interactive type "1" comes from the programme list; any other value
                        // needs the live programme found there, or nothing plays.
                        if ("1".equals(interactiveModelType)) {
                            PlayerUtil.fastZhiboPlay(activity, broadcastId, radioName, playUrl, programId, programName, false);
                        } else if (info != null) {
                            if (Constants.curEntity == null) {
                                Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
                            }
                            // Fills the shared entity as a live item on this channel, which is the
                            // shape songChange checks for later.
                            Constants.curEntity.setChannelId(info.getChannelId());
                            Constants.curEntity.setPlayUrl(playUrl);
                            Constants.curEntity.setType("1");
                            // Joins the programme date and each time with a space before
                            // TimerUtils turns the result into an hour-minute value.
                            Constants.startTime = TimerUtils.getHourMinitesByDate(info.getProgramDate() + " " + info.getStartTime());
                            Constants.endTime = TimerUtils.getHourMinitesByDate(info.getProgramDate() + " " + info.getEndTime());
                            Constants.curEntity.setId(info.getId());
                            Constants.curEntity.setLogoList(info.getLogoList());
                            Constants.curEntity.setBroadcastName(info.getBroadcastName());
                            Constants.curEntity.setName(info.getName());
                            Constants.curEntity.setColumnRoomId(info.getColumnRoomId());
                            Constants.curEntity.setColumnId(info.getColumnId());
                            // "-1" marks this playback as not belonging to a column, and
                            // songChange requires that value.
                            Constants.curColumnId = "-1";
                            MyPlayer.getInstance(getContext()).play(playUrl);
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Cancels any earlier timer first so that restarts do not stack ticking timers. A total of
     * Integer.MAX_VALUE ms is about 24.8 days, so the timer ticks each second until onDetach
     * cancels it or a later load replaces it.
     */
    private void initTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(Integer.MAX_VALUE, 1000L) {
            @Override
            public void onTick(long l) {
                if (!isScrolling) {
                    // Redraws the list once per second unless a scroll is in progress.
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFinish() {

            }
        };
        timer.start();
    }

    // 获取电台详情
    private void getRadioStationDetails() {
        String user_id;
        // Logged-in users are identified by their user id and everyone else by the device MAC
        // constant.
        if (Constants.isLogin && Constants.userMode != null) {
            user_id = Constants.userMode.getId();
        } else {
            user_id = Constants.MAC;
        }
        RadioApi api = new RadioApi();
        api.getRadioDetail(activity, broadcastId, user_id, radioStationId, new CallBack<RadioDetailBean>(activity) {
            @Override
            public void onResultOk(RadioDetailBean result) {
                super.onResultOk(result);
                // All three outcomes end the pull-to-refresh indicator, so a failed request does
                // not leave it spinning.
                ptrFrameLayout.refreshComplete();
                // Every successful load while attached, pull-to-refresh included, restarts the timer.
                if (isAdded()) {
                    initTimer();
                }
                // A null banner list keeps the current banners, while an empty one clears them and
                // initBanner then hides the banner area.
                if (result.getBannerList() != null) {
                    bannerModes.clear();
                    bannerModes.addAll(result.getBannerList());
                    initBanner(headerView);
                }
                // A null section list keeps the current sections; the quick-play handler is set
                // again on each load.
                if (result.getCons() != null) {
                    typeAllList.clear();
                    typeAllList.addAll(result.getCons());
                    adapter.notifyDataSetChanged();
                    adapter.setFastPlay(new IFastPlay() {
                        @Override
                        public void play(RecommendBean.ConBean.DetailListBean album, int adapterPosition) {
                            // A quick-play tap on a section item plays that album or song under
                            // the "电台" source label.
                            PlayerUtil.playAlbumOrSong(activity, "电台", album);
                        }
                    });
                }
                // The play bar is shown after a result or an empty response but is left unchanged
                // on error.
                llPlayBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();
                llPlayBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResultError(RadioDetailBean o) {
                super.onResultError(o);
                ptrFrameLayout.refreshComplete();
            }
        });
    }

    /**
     * Rebuilds the banner adapter on each call and restarts auto-flow with a 4.5-second step. The
     * side buffer and the start position scale with the count: 3 banners give a buffer of 3 and a
     * first selection of 3000, a multiple of the count.
     */
    private void initBanner(View headerView) {
        int adNum = bannerModes.size();
        rlBanner = (RelativeLayout) headerView.findViewById(R.id.rl_banner);
        viewFlow = (ViewFlow) headerView.findViewById(R.id.view_flow);
        flowIndicator = (CircleFlowIndicator) headerView.findViewById(R.id.view_flow_indicator);
        ClassifyAdAdapter bannerAdapter = new ClassifyAdAdapter(activity, bannerModes, 1);
        viewFlow.setAdapter(bannerAdapter);
        viewFlow.setmSideBuffer(adNum);
        viewFlow.setFlowIndicator(flowIndicator);
        viewFlow.setTimeSpan(4500L);
        viewFlow.setSelection(adNum * 1000);
        viewFlow.startAutoFlowTimer();
        // With no banners the area is hidden, although the flow has still been configured and
        // started.
        if (bannerModes != null && bannerModes.size() > 0) {
            rlBanner.setVisibility(View.VISIBLE);
        } else {
            rlBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the live label and image from the shared entity. It acts only when that entity is a
     * live item (type "1", column "-1") on this fragment's broadcast and the service is playing. A
     * null or empty name shows the prefix alone.
     */
    public void songChange() {
        if (Constants.curColumnId.equals("-1") && Constants.curEntity != null && Constants.curEntity.getType().equals("1") && Constants.curEntity.getChannelId().equals(broadcastId)) {
            String name;
            if (TextUtils.isEmpty(Constants.curEntity.getName())) {
                name = "";
            } else {
                name = Constants.curEntity.getName();
            }
            if (XlPlayerService.instance != null && XlPlayerService.instance.getState() == PlayerConstant.PLAY_STATUS_ON) {
                tvLiveName.setText("正在直播：" + name);
                if (Constants.curEntity.getLogoList() != null) {
                    // One logo uses the first image and two logos use the second; any other count
                    // leaves the background unchanged.
                    if (Constants.curEntity.getLogoList().size() == 1) {
                        YPic.with(activity).into(ivPlayBg).scaleType(YPic.Scale.CENTER_CROP).placeHolder(R.drawable.icon_radio_24_live_bg).load(Constants.curEntity.getLogoList().get(0).getUrl());
                    } else if (Constants.curEntity.getLogoList().size() == 2) {
                        YPic.with(activity).into(ivPlayBg).scaleType(YPic.Scale.CENTER_CROP).placeHolder(R.drawable.icon_radio_24_live_bg).load(Constants.curEntity.getLogoList().get(1).getUrl());
                    }
                }
            }
        }
    }

    /**
     * Handles only type 5 sections: it uploads the action and then plays the song under the "电台"
     * source; other types are ignored.
     */
    private void DealPlayers(SectionDetailsBean dataBeen) {
        if (dataBeen.getType() == 5) {
            UploadUserAction.UploadAction("", dataBeen.getResourceId(), dataBeen.getProviderCode(), "3", "DJDetailsActivity_1", "5");
            PlayerUtil.fastSongPlay(getActivity(), "电台", dataBeen.getId(), dataBeen.getLinkUrl(), dataBeen.getDescriptions(), dataBeen.getResourceId(), dataBeen.getLinkImg(), dataBeen.getCover(), dataBeen.getName(), dataBeen.getProviderCode());
        }
    }

    // 播出时间表
    private void getProgramList() {
        // Start and end are both today's date, so the request covers a single day.
        final String startdate = DateUtil.getYMD(new Date());
        final String enddate = DateUtil.getYMD(new Date());
        String user_id;
        if (Constants.userMode != null && Constants.isLogin) {
            user_id = Constants.userMode.getId();
        } else {
            user_id = Constants.MAC;
        }
        RadioApi api = new RadioApi();
        api.getProgramList(activity, Constants.MAC, broadcastId, startdate, enddate, user_id, new CallBack<ProgramListModel>(activity) {
            @Override
            public void onResultOk(ProgramListModel result) {
                super.onResultOk(result);
                // An empty live image falls back to the bundled background drawable.
                if (TextUtils.isEmpty(result.getBroadcastLiveImg())) {
                    ivPlayBg.setImageResource(R.drawable.icon_radio_24_live_bg);
                } else {
                    YPic.with(activity).into(ivPlayBg).scaleType(YPic.Scale.CENTER_CROP).load(result.getBroadcastLiveImg());
                }
                // Only the first day's entry is scanned, and the guard skips the loop when any
                // level is null or empty.
                if (result.getCon() != null && result.getCon().size() > 0 && result.getCon().get(0) != null && result.getCon().get(0).getProgamlist() != null && result.getCon().get(0).getProgamlist().size() > 0) {
                    // The loop does not stop at a match, so the last type "1" entry wins: with
                    // matches at indices 2 and 5, info, roomId and the label all come from index
                    // 5.
                    for (int i = 0; i < result.getCon().get(0).getProgamlist().size(); i++) {
                        if ("1".equals(result.getCon().get(0).getProgamlist().get(i).getType())) {
                            info = result.getCon().get(0).getProgamlist().get(i);
                            roomId = result.getCon().get(0).getProgamlist().get(i).getColumnRoomId();
                            String name = result.getCon().get(0).getProgamlist().get(i).getName();
                            if (TextUtils.isEmpty(name)) {
                                name = "";
                            }
                            tvLiveName.setText("正在直播：" + name);
                        }
                    }
                }
                // Replaces the argument playUrl with the station's broadcast URL, which onClick
                // compares with the service's current URL.
                playUrl = result.getBroadcastPlayUrl();

                // Set even when no live programme was found, so type "1" can still play through
                // the interactive path.
                interactiveModelType = result.getInteractiveModelType();
            }
        });
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the list refresh and banner auto-flow when the fragment leaves its activity; later
        // successful loads start both again.
        if (timer != null) {
            timer.cancel();
        }
        if (viewFlow != null) {
            viewFlow.stopAutoFlowTimer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only if it still points here, so a newer instance is not
        // dropped.
        if (instance == this) {
            instance = null;
        }
    }
}
