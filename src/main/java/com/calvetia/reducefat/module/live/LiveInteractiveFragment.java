/*
 * Shows the live-interactive page as a pull-to-refresh list backed by LiveInteractiveAdapter,
 * loaded from LiveInteractiveApi. initData is the single load path: it runs when the view is
 * created, on a swipe, on a RefreshEvent received through EventBus, and when the countdown set
 * from the response's nextChangeTime finishes. Each successful load refills the shared section
 * list in place, restarts the countdown and rebuilds the footers, an optional broadcast footer
 * followed by an anchor-ranking footer. The fragment registers with EventBus in onAttach and
 * unregisters and stops the countdown in onDestroy.
 */
package com.calvetia.reducefat.module.live;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hzlh.sdk.net.CallBack;
import com.calvetia.reducefat.Api.live.LiveInteractiveApi;
import com.calvetia.reducefat.Api.live.mode.LiveInteractiveBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;
import com.calvetia.reducefat.events.RefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LiveInteractiveFragment extends AppFragment {
    private Context context;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ListView listView;
    private LiveInteractiveAdapter liveViewTypeAdapter;
    /**
     * Shared by reference with the adapter and only cleared and refilled, never replaced, so
     * notifyDataSetChanged sees the new data.
     */
    List<LiveInteractiveBean.SectionListBean> sectionList = new ArrayList<>();
    private CountDownTimer timer;
    private LiveFooterViewManager footerManager;
    private View footerBroadcastView;
    private View footerAnchorView;

    public static LiveInteractiveFragment getInstance() {
        Bundle args = new Bundle();
        LiveInteractiveFragment fragment = new LiveInteractiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_interactive, null);
        // context is already set here because onAttach runs before onCreateView.
        footerManager = new LiveFooterViewManager(context);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Paired with the unregister in onDestroy; RefreshEvent posts reach onEvent only between
        // the two.
        EventBus.getDefault().register(this);
    }

    private void initView(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        listView = (ListView) view.findViewById(R.id.list_view);
        liveViewTypeAdapter = new LiveInteractiveAdapter(context, sectionList);
        listView.setAdapter(liveViewTypeAdapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    /**
     * 刷新时移除广播和主播排行尾部视图
     */
    public void removeFooter(){
        if(footerBroadcastView!=null) {
            listView.removeFooterView(footerBroadcastView);
        }
        if(footerAnchorView!=null) {
            listView.removeFooterView(footerAnchorView);
        }
    }

    private void initData() {
        new LiveInteractiveApi().getLiveInteractive(context, new CallBack<LiveInteractiveBean>(context) {
            @Override
            public void onResultOk(LiveInteractiveBean bean) {
                super.onResultOk(bean);
                swipeRefreshLayout.setRefreshing(false);
                if (bean.getSectionList() != null) {
                    sectionList.clear();
                    sectionList.addAll(bean.getSectionList());
                    liveViewTypeAdapter.notifyDataSetChanged();
                } else {
                    // A null section list leaves the current items unchanged and only assigns an
                    // empty view.
                    listView.setEmptyView(new TextView(context));
                }
                // The previous countdown is cancelled before a new one starts, so at most one
                // scheduled reload is pending at a time.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                // nextChangeTime is in seconds. For example, 90 becomes a 90000 ms countdown whose
                // onFinish calls initData, which schedules the next countdown from the new
                // response; zero or a negative value schedules nothing.
                initTimer(bean.getNextChangeTime());
                // Both footers are removed first, so unless other footers were added the count
                // check below sees zero and the footers are rebuilt from this response, with the
                // broadcast footer above the anchor ranking.
                removeFooter();
                if (bean.getBroadcastSection() != null && bean.getBroadcastSection().getSectionDetails() != null) {
                    if(listView.getFooterViewsCount()==0) {
                        footerBroadcastView = footerManager.getBroadcastView(bean.getBroadcastSection().getLayout(), bean.getBroadcastSection().getSectionName(), bean.getBroadcastSection().getSectionDetails());
                        // Added with null data and isSelectable false, so the footer rows do not
                        // act as selectable list items.
                        listView.addFooterView(footerBroadcastView, null, false);
                        footerAnchorView = footerManager.getAnchorRankView();
                        listView.addFooterView(footerAnchorView, null, false);
                    }
                } else {
                    if(listView.getFooterViewsCount()==0) {
                        footerAnchorView = footerManager.getAnchorRankView();
                        listView.addFooterView(footerAnchorView, null, false);
                    }
                }
            }

            @Override
            public void onResultError(LiveInteractiveBean result) {
                super.onResultError(result);
                // Errors and empty responses only stop the refresh spinner; the list, footers and
                // countdown stay as they were.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onNull() {
                super.onNull();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void initTimer(long time) {
        if (time > 0) {
            timer = new CountDownTimer(time * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    initData();
                }
            };
            timer.start();
        }
    }

    @Subscribe
    public void onEvent(RefreshEvent event) {
        // Only events whose isRefresh() is true trigger a reload.
        if (event.isRefresh()) {
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling here keeps onFinish from calling initData after the fragment is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
