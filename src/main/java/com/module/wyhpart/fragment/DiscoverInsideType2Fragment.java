/*
 * Shows one category's items in a refreshable list, for the id and name carried in the launching
 * activity's intent extras. The first load and each pull-down ask
 * DiscoverCategoryContentPresenterImpl for that category, and the answer arrives in onSuccess as
 * event 150, which replaces the list. Pulling up makes no request: it posts a message to the
 * handler, which reports an empty page so the list is treated as fully loaded.
 */
package com.module.wyhpart.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.module.wyhpart.R;
import com.module.wyhpart.adapter.DiscoverInsideType2Adapter;
import com.module.wyhpart.base.UIWYHHelper;
import com.module.wyhpart.mvp.presenter.impl.DiscoverCategoryContentPresenterImpl;
import com.module.wyhpart.mvp.view.DiscoverView;
import com.brinonor.library.base.BaseFragment;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.rx.bean.discover.CategoryContentBean2;

import java.util.ArrayList;
import java.util.List;

public class DiscoverInsideType2Fragment extends BaseFragment implements DiscoverView {
    private XRefreshView xrefreshview;
    private RecyclerView recycler_view;
    private DiscoverInsideType2Adapter discoverInsideType2Adapter;
    private DiscoverCategoryContentPresenterImpl discoverCategoryContentPresenter;

    private String title;//传过来的名字
    private int channelId;//传过来的id,type
    /**
     * Message 0 is posted by onLoadMore; handing judgeCanLoad an empty list acts as if an empty
     * page had arrived, ending the load-more.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://设置当回到底部的时候
                    judgeCanLoad(new ArrayList<>(), xrefreshview, discoverInsideType2Adapter.getDatas());
                    break;
            }
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.module_wyh_layout_popularity;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return xrefreshview;
    }

    @Override
    protected void initViewsAndEvents() {
        // These keys match the ones DiscoverFragment and DiscoverTopAllFragment put in the bundle
        // when opening this page; the intent must carry extras.
        title = getActivity().getIntent().getExtras().getString("discover_top_content_name");
        channelId = getActivity().getIntent().getExtras().getInt("discover_top_content_id");

        // The category name passed in becomes the page title, at size 18.
        UIWYHHelper.setTitle(getActivity(), title, 18);
        initView();
        initData();

        discoverCategoryContentPresenter = new DiscoverCategoryContentPresenterImpl(getActivity());
        discoverCategoryContentPresenter.attach(this);
        toggleShowNewLoading(true);
        refreshData();
    }

    @Override
    public void initFindView() {
        xrefreshview = (XRefreshView) mainView.findViewById(R.id.xrefreshview);
        recycler_view = (RecyclerView) mainView.findViewById(R.id.recycler_view);
    }

    private void initView() {
        initialRecyclerViewLinearLayout(recycler_view);
        initialXRecyclerView(xrefreshview, true, false);
    }

    private void initData() {
        discoverInsideType2Adapter = new DiscoverInsideType2Adapter(getActivity());
        // The footer's retry is left empty because this page never asks for a second page.
        discoverInsideType2Adapter.setCustomLoadMoreView(new XRefreshViewFooter(getActivity()) {
            @Override
            public void loadMoreAgain() {
            }
        });
        recycler_view.setAdapter(discoverInsideType2Adapter);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down repeats the same category request as refresh, with the channel id sent
                // as a string.
                discoverCategoryContentPresenter.initialDiscoverTopContentData2(channelId + "", "3010");
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                handler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    public void onSuccess(int eventCode, Object data) {
        // A callback that arrives after the views are gone returns without touching the list.
        if (xrefreshview != null) {
            requestSuccess(discoverInsideType2Adapter.getDatas(), xrefreshview);
        } else {
            return;
        }
        if (eventCode == 150) {
            List<CategoryContentBean2> dataList2 = (List<CategoryContentBean2>) data;
            // Load-more results are ignored, and an empty or null result leaves the rows already
            // shown in place.
            if (!isLoadMore) {
                if (dataList2 != null && dataList2.size() > 0) {
                    discoverInsideType2Adapter.setDatas(dataList2);
                    discoverInsideType2Adapter.notifyDataSetChanged();
                }
            }
            // Called on every result, so even an empty answer updates the footer state.
            judgeCanLoad(dataList2, xrefreshview, discoverInsideType2Adapter.getDatas());//刷新没有数据也应该有底部的显示
        }
    }

    @Override
    public void onError() {
        if (xrefreshview != null) {
            // The error state is shown only while the views still exist.
            requestError(discoverInsideType2Adapter.getDatas(), xrefreshview);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        discoverCategoryContentPresenter.initialDiscoverTopContentData2(channelId + "", "3010");
    }


}
