/*
 * Shows one radio broadcast as a pull-to-refresh list. The list header holds a swipeable, zooming
 * pager of today's programs and an auto-rotating banner, and recommendation sections fill the rows
 * below. onCreateView builds the views once, then starts two independent requests. The schedule
 * fills programList and rebuilds the pager, while the station details fill bannerModes and
 * typeAllList, which the list adapter reads. The broadcast and station ids come from the argument
 * bundle, filled by getInstance for a shared static instance or by newInstance for a fresh one.
 * After details arrive, a one-second timer redraws the list unless the user is scrolling, and
 * onDetach stops that timer and the banner rotation.
 */
package com.calvetia.reducefat.module.radio;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.DateUtil;
import com.brinonor.library.helper.user.ProgramListModel;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.radio.RadioApi;
import com.calvetia.reducefat.Api.radio.RadioDetailBean;
import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;
import com.calvetia.reducefat.components.classify.ClassifyAdAdapter;
import com.calvetia.reducefat.module.homepage.choiceness.IFastPlay;
import com.calvetia.reducefat.module.homepage.template.RecommendAdapter;
import com.calvetia.reducefat.module.play.PlayerUtil;
import com.calvetia.reducefat.view.flow.CircleFlowIndicator;
import com.calvetia.reducefat.view.flow.ViewFlow;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RadioMode1Fragment extends AppFragment {

    /**
     * The root view is kept across onCreateView calls, so inflation, listeners and the list header
     * are set up once per instance, while data is fetched again on every call.
     */
    private View view;
    /**
     * Shared instance handed out by getInstance; onDestroy resets it only when the destroyed
     * fragment is this one, so fragments from newInstance never clear it.
     */
    private static RadioMode1Fragment f;
    private View headerView;
    private PtrFrameLayout ptrFrameLayout;
    private ListView listView;

    private ZoomAdapter zoomAdapter;
    private ZoomViewPager viewPager;

    // 广播id
    private String broadcastId, radioStationId, radioName, playUrl;
    //轮播界面
    private CircleFlowIndicator flowIndicator;
    private ViewFlow viewFlow;
    private List<RecommendBean.BannerListBean> bannerModes = new ArrayList<>();
    private RelativeLayout rlBanner, ryContainer;
    /**
     * ZoomAdapter receives this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<ProgramListModel.ProgramItem.ProgamlistEntity> programList = new ArrayList<>();
    private RecommendAdapter adapter;
    /**
     * Backing list for the RecommendAdapter; it is refilled in place on each details response, so
     * every adapter built over it sees the new sections.
     */
    private List<RecommendBean.ConBean> typeAllList = new ArrayList<>();
    private CountDownTimer timer;
    /**
     * Written by the list scroll listener and read by the timer, so the per-second refresh is
     * skipped while the list moves.
     */
    private boolean isScrolling = false;
    private Activity activity;
    private String interactiveModelType;

    private FixedSpeedScroller scroller;

    public RadioMode1Fragment() {
    }

    /**
     * Returns one shared instance for every call until it is destroyed. If it is already added, the new ids are merged
     * into its existing argument bundle instead of calling setArguments on an attached fragment.
     */
    public static final RadioMode1Fragment getInstance(String radioStationId, String radioName, String broadcastId) {
        if (f == null) {
            // Created lazily; later calls return this same object even when they pass different
            // ids.
            f = new RadioMode1Fragment();
        }

        Bundle arguments = new Bundle();
        arguments.putString("radioStationId", radioStationId);
        arguments.putString("radioName", radioName);
        arguments.putString("broadcastId", broadcastId);
        if (f.isAdded()) {
            // The merged ids only take effect the next time onCreateView runs, since that is where
            // they are read.
            f.getArguments().putAll(arguments);
        } else {
            f.setArguments(arguments);
        }

        return f;
    }
    public static final RadioMode1Fragment newInstance(String radioStationId, String radioName, String broadcastId) {
        // Always a new fragment, separate from the shared instance; since it is not yet added, its
        // bundle comes from setArguments.
        RadioMode1Fragment f = new RadioMode1Fragment();
        Bundle arguments = new Bundle();
        arguments.putString("radioStationId", radioStationId);
        arguments.putString("radioName", radioName);
        arguments.putString("broadcastId", broadcastId);
        if (f.isAdded()) {
            f.getArguments().putAll(arguments);
        } else {
            f.setArguments(arguments);
        }
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        // Kept for the API calls, adapters and scroller, which all take this activity.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ids are read again on every call, so ids merged by getInstance are used when the
        // view is next created.
        radioStationId = getArguments().getString("radioStationId");
        radioName = getArguments().getString("radioName");
        broadcastId = getArguments().getString("broadcastId");
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_radio_mode1, null);
            headerView = inflater.inflate(R.layout.fragment_radio_station_header, null);
            ryContainer = headerView.findViewById(R.id.ry_container);
            // Shown by default; initScrollPager hides it once the schedule comes back empty.
            ryContainer.setVisibility(View.VISIBLE);
            listView = view.findViewById(R.id.radio_list_view);

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    isScrolling = scrollState != SCROLL_STATE_IDLE;
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
            ptrFrameLayout = view.findViewById(R.id.ptr_frame_layout);
            ptrFrameLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // The list is checked as the content, so a pull starts a refresh only when the
                    // list is scrolled to its top.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // A pull reloads only the station details; the schedule is not refetched here.
                    getRadioStationDetails();
                }
            });
            // Added before setAdapter runs below, which older ListView versions require; because
            // it sits inside the first-time block, it is never added twice.
            listView.addHeaderView(headerView);

        }
        // Both requests run at once and their callbacks may arrive in either order; each one fills
        // its own lists.
        getProgramList();
        getRadioStationDetails();

        //listview加载数据
        adapter = new RecommendAdapter(activity, typeAllList);
        // A new adapter is built on each call, but always over the same typeAllList, so data
        // loaded earlier is still shown.
        listView.setAdapter(adapter);
        return view;
    }

    private void initTimer() {
        // Cancelling the previous timer keeps only one ticking, since every successful details
        // response calls this method.
        if (timer != null) {
            timer.cancel();
        }
        // Integer.MAX_VALUE ms is about 2,147,483 seconds, roughly 24.8 days of one-second ticks,
        // so onFinish is not reached in normal use.
        timer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!isScrolling) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {

            }
        };
        timer.start();
    }

    //获取电台的广播详情
    private void getRadioStationDetails() {
        String userId;
        // Logged-in users are identified by their account id, all others by the device MAC value.
        if (Constants.isLogin && Constants.userMode != null) {
            userId = Constants.userMode.getId();
        } else {
            userId = Constants.MAC;
        }

        new RadioApi().getRadioDetail(activity, broadcastId, userId, radioStationId, new CallBack<RadioDetailBean>(activity) {
            @Override
            public void onResultOk(RadioDetailBean o) {
                super.onResultOk(o);
                // Ends the pull-to-refresh animation on every outcome: here on success, and in
                // onNull and onResultError below.
                ptrFrameLayout.refreshComplete();
                // The timer starts only while the fragment is attached; onDetach cancels it.
                if (isAdded()) {
                    initTimer();
                }

                //设置banner
                if (o.getBannerList() != null) {
                    // A null banner list leaves the previous banners and their rotation untouched.
                    bannerModes.clear();
                    bannerModes.addAll(o.getBannerList());
                    initBanner(headerView);
                }
                //设置详情
                if (o.getCons() != null) {
                    typeAllList.clear();
                    typeAllList.addAll(o.getCons());
                    // Notifying after the in-place refill lets the current adapter redraw without
                    // being rebuilt.
                    adapter.notifyDataSetChanged();
                    // The play callback is set again on each response; it plays the tapped album
                    // through PlayerUtil with a fixed label.
                    adapter.setFastPlay(new IFastPlay() {
                        @Override
                        public void play(RecommendBean.ConBean.DetailListBean album, int p) {
                            PlayerUtil.playAlbumOrSong(activity, "电台", album);
                        }
                    });

                }
            }

            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();
            }

            @Override
            public void onResultError(RadioDetailBean o) {
                super.onResultError(o);
                ptrFrameLayout.refreshComplete();
            }
        });
    }

    public void songChange() {
        // Reloads the schedule only when the current column id is "-1" and the playing entity
        // belongs to this broadcast; otherwise the call does nothing.
        if (Constants.curColumnId.equals("-1")) {
            if (Constants.curEntity != null && Constants.curEntity.getChannelId().equals(broadcastId)) {
                getProgramList();
            }
        }
    }

    //获取节目单
    private void getProgramList() {
        // Start and end are both today's date, so the request covers a single day.
        String startdate = DateUtil.getYMD(new Date());
        String enddate = DateUtil.getYMD(new Date());
        String userId;
        if (Constants.userMode != null && Constants.isLogin) {
            userId = Constants.userMode.getId();
        } else {
            userId = Constants.MAC;
        }
        // Constants.MAC is passed as well as the chosen userId, so the MAC is sent even for
        // logged-in users.
        new RadioApi().getProgramList(activity, Constants.MAC, broadcastId, startdate, enddate, userId, new CallBack<ProgramListModel>(activity) {
            @Override
            public void onResultOk(ProgramListModel o) {
                super.onResultOk(o);
                if (o != null) {
                    // Cleared before the checks, so a response without a program list leaves the
                    // pager empty and initScrollPager hides it.
                    programList.clear();
                    // Only the first con entry is used; any further entries are ignored.
                    if (o.getCon() != null && !o.getCon().isEmpty() && o.getCon().get(0) != null && o.getCon().get(0).getProgamlist() != null) {
                        for (int i = 0; i < o.getCon().get(0).getProgamlist().size(); i++) {
                            // Every program gets the broadcast name. Programs whose type is not
                            // "2" also take the broadcast's stream URL, while type "2" keeps its
                            // own; for types 1, 2, 1, the first and third programs get the
                            // broadcast URL.
                            o.getCon().get(0).getProgamlist().get(i).setBroadcastName(o.getBroadcastName());
                            if (!o.getCon().get(0).getProgamlist().get(i).getType().equals("2")) {
                                o.getCon().get(0).getProgamlist().get(i).setPlayUrl(o.getBroadcastPlayUrl());
                            }
                        }

                        programList.addAll(o.getCon().get(0).getProgamlist());
                    }
                    playUrl = o.getBroadcastPlayUrl();
                    interactiveModelType = o.getInteractiveModelType();
                    // Must run before the next line, because it creates the zoomAdapter that line
                    // notifies; on the first response that field is still null before this call.
                    initScrollPager(headerView);
                    zoomAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onResultError(ProgramListModel o) {
                super.onResultError(o);
                // Ends any running pull-to-refresh animation when the schedule request fails.
                ptrFrameLayout.refreshComplete();
            }
        });
    }


    private void initScrollPager(View headerView) {
        viewPager = headerView.findViewById(R.id.viewpager);
        // Touches anywhere in the container are forwarded to the pager, so a swipe outside the
        // pager's own bounds still turns its pages.
        ryContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return viewPager.dispatchTouchEvent(motionEvent);
            }
        });
        // A new adapter is built on each schedule response, carrying the latest play URL and
        // interactive type.
        zoomAdapter = new ZoomAdapter(activity, viewPager, programList, interactiveModelType, playUrl);
        viewPager.setAdapter(zoomAdapter);
        // Keeps every page alive so zoomed neighbours stay rendered; for an empty list, ViewPager
        // raises a limit below 1 to its default of 1.
        viewPager.setOffscreenPageLimit(programList.size());
        // The true flag asks the pager to draw its pages in reverse order while the zoom-out
        // transform is applied.
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // Page changes animate over 200 ms through the custom scroller that setViewPagerSpeed
        // installs.
        setViewPagerSpeed(200);
        if (programList != null && programList.size() > 0) {
            ryContainer.setVisibility(View.VISIBLE);
        } else {
            ryContainer.setVisibility(View.GONE);
        }
    }

    private void initBanner(View headerView) {
        //广告的个数
        int adNum = bannerModes.size();
        //控件赋值
        rlBanner = headerView.findViewById(R.id.rl_banner);
        viewFlow = headerView.findViewById(R.id.view_flow);
        flowIndicator = headerView.findViewById(R.id.view_flow_indicator);
        //轮播
        ClassifyAdAdapter bannerAdapter = new ClassifyAdAdapter(activity, bannerModes, 1);
        viewFlow.setAdapter(bannerAdapter);
        viewFlow.setmSideBuffer(adNum);
        viewFlow.setFlowIndicator(flowIndicator);
        viewFlow.setTimeSpan(4500);
        viewFlow.setSelection(adNum * 1000);// 设置初始位置
        viewFlow.startAutoFlowTimer(); // 启动自动播放
        // Visibility is decided after setup, so an empty list still configures the flow but hides
        // the banner area.
        if (bannerModes != null && bannerModes.size() > 0) {
            rlBanner.setVisibility(View.VISIBLE);
        } else {
            rlBanner.setVisibility(View.GONE);
        }

    }

    private void setViewPagerSpeed(int during) {
        try {
            Field mScroller;
            // ViewPager offers no public way to change its scroll duration, so its private
            // mScroller field is replaced by reflection.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            scroller = new FixedSpeedScroller(activity, new AccelerateInterpolator());
            mScroller.set(viewPager, scroller);
            // The duration is set on the scroller object the pager now holds, so it applies to
            // later page changes.
            scroller.setmDuration(during);
        } catch (Exception e) {
            // If the field cannot be found or set, the error is printed and the pager keeps its
            // default scroller.
            e.printStackTrace();
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the per-second list refresh while detached; a later successful details response
        // starts a new timer.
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
        // Only the shared instance clears the static reference, so getInstance creates a new
        // fragment on its next call.
        if (f == this) {
            f = null;
        }
    }
}
