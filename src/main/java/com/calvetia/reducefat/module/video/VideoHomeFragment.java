/*
 * Shows a pull-to-refresh list of video plates with an optional banner header, paging through the
 * list by a sort cursor. Pulling down resets the cursor to "0" and reloads both the banner and the
 * list. Pulling up requests the page after the last item's sort value and appends it. Each
 * successful list reply restarts a one-second timer that redraws the list while it is not
 * scrolling, which keeps the adapter's countdowns current; onDetach cancels that timer and stops
 * the banner's auto-advance.
 */
package com.calvetia.reducefat.module.video;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.video.VideoApi;
import com.calvetia.reducefat.Api.video.bean.VideoBannerBean;
import com.calvetia.reducefat.Api.video.bean.VideoHomeListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;
import com.calvetia.reducefat.view.flow.CircleFlowIndicator;
import com.calvetia.reducefat.view.flow.ViewFlow;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

public class VideoHomeFragment extends AppFragment {
    /**
     * Set in onAttach and used as the context for inflating, requests, adapters and toasts.
     */
    Activity activity;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.ptr_layout)
    PtrClassicFrameLayout ptrLayout;

    private VideoHomeAdapter adapter;
    private VideoBannerAdapter bannerAdapter;
    View view;
    View bannerView;
    private List<VideoHomeListBean.VideoPlateListBean> dataList = new ArrayList<>();
    ViewFlow viewflow;
    CircleFlowIndicator flowIndicator;
    /**
     * Paging cursor: "0" means the first page. After a non-empty reply it holds the last item's
     * sort value.
     */
    private String sort = "0";

    private CountDownTimer timer;
    /**
     * Set by the scroll listener. While true, timer ticks skip the redraw, so the list is not
     * rebuilt in the middle of a scroll.
     */
    private boolean isScrolling = false;

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_home_video, null);
        ButterKnife.bind(this, view);
        initRefresh();

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                isScrolling = scrollState != SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
                    totalItemCount) {
            }
        });
        getVideoHomeList();
        bannerView = View.inflate(activity, R.layout.game_activity_head, null);
        // 请求网络加载banner视图
        getBannerList();
        // The adapter is built over dataList, and replies then change its contents through
        // adapter.getList().
        adapter = new VideoHomeAdapter(activity, dataList);
        listView.setAdapter(adapter);

        return view;
    }

    /**
     * 刷新头部
     */
    private void initRefresh() {
        ptrLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View owner, View other) {
                // Pull-up is allowed only when the list cannot scroll any further down, and
                // pull-down only when the list is at its top.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, other);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more keeps the current cursor, so the next page follows the last loaded
                // item.
                getVideoHomeList();
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame,
                                             View owner, View other) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, other);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Resetting the cursor makes the reply replace the list instead of appending to
                // it.
                sort = "0";
                getBannerList();
                getVideoHomeList();
            }
        });
    }


    private void initTimer() {
        // Cancelling first means only one timer runs, however many replies arrive.
        if (timer != null) {
            timer.cancel();
        }
        // Integer.MAX_VALUE milliseconds is about 24.8 days, so the timer in practice ticks every
        // 1000 ms until it is cancelled; onFinish has nothing to do.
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

    //获取直播视频列表数据
    private void getVideoHomeList() {
        VideoApi api = new VideoApi();
        api.getVideoHomeList(activity, sort, new CallBack<VideoHomeListBean>(activity) {

            @Override
            public void onNull() {
                super.onNull();
                // Ends the refresh animation even when the reply has no data, so the pull gesture
                // can be used again.
                ptrLayout.refreshComplete();
            }

            @Override
            public void onResultOk(VideoHomeListBean result) {
                super.onResultOk(result);
                ptrLayout.refreshComplete();
                // After onDetach nothing would cancel a new timer, so a late reply starts none.
                if (isAdded()) {
                    initTimer();
                }

                // Example: a first page whose last item has sort 37 sets the cursor to "37", and a
                // pull-up then sends "37" and appends the reply. A reply with no items keeps the
                // cursor as it was. If that cursor is not "0" a no-more-data toast appears, so an
                // empty first page shows no toast.
                if (sort.equals("0")) {
                    adapter.getList().clear();
                }

                if (result.getVideoPlateList() != null) {
                    adapter.getList().addAll(result.getVideoPlateList());
                }
                adapter.notifyDataSetChanged();

                if (result.getVideoPlateList() != null && result.getVideoPlateList().size() > 0) {
                    sort = String.valueOf(adapter.getLastItem().getSort());
                }
                if (!sort.equals("0") && (result.getVideoPlateList() == null || result.getVideoPlateList().size() == 0)) {
                    YToast.shortToast(activity, activity.getResources().getString(R.string.no_more_date_to_load));
                }
            }
        });
    }

    private void initBanner(VideoBannerBean result) {
        if (result.getBannerList() != null && result.getBannerList().size() > 0) {
            // The header is added only once; later replies reuse the same bannerView, viewflow and
            // indicator.
            if (listView.getHeaderViewsCount() == 0) {
                listView.addHeaderView(bannerView);
                viewflow = (ViewFlow) bannerView.findViewById(R.id.gamelist_viewflow);
                flowIndicator = (CircleFlowIndicator) bannerView.findViewById(R.id.gamelist_viewflowindic);
            }
            bannerAdapter = new VideoBannerAdapter(activity, result.getBannerList());
            viewflow.setAdapter(bannerAdapter);
            viewflow.setmSideBuffer(result.getBannerList().size());
            viewflow.setFlowIndicator(flowIndicator);
            viewflow.setTimeSpan(4500);
            // With 3 banners the starting selection is 3000, a multiple of the banner count far
            // from position zero.
            viewflow.setSelection(result.getBannerList().size() * 1000);
            viewflow.startAutoFlowTimer();
        } else {
            // An empty or missing banner list takes the banner header off the list.
            listView.removeHeaderView(bannerView);
        }

    }

    private void getBannerList() {
        new VideoApi().getVideoBannerList(activity, UserInfo.getUser().getId(), new CallBack<VideoBannerBean>(activity) {
            @Override
            public void onNull() {
                super.onNull();
            }

            @Override
            public void onResultOk(VideoBannerBean result) {
                super.onResultOk(result);
                // After onDetach nothing would stop the banner's auto-advance, so a late reply shows none.
                if (isAdded()) {
                    initBanner(result);
                }

            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both null checks cover a detach that happens before any reply has created the timer or
        // the banner flow.
        if(timer != null){
            timer.cancel();
        }
        if(viewflow != null){
            viewflow.stopAutoFlowTimer();
        }
    }
}
