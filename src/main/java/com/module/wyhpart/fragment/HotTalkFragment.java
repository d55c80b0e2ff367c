/*
 * Lists the detail entries of one discover channel, with the channel's name and id read from the
 * launching intent. A single presenter is asked for the channel's top content when the fragment
 * starts, on pull-to-refresh and through refresh(), and always with the same "3010" argument.
 * Answers of type 150 go through the BaseFragment helpers requestSuccess and judgeCanLoad, and
 * only the first category's detail list is shown. Loading more sends no request. It posts message
 * 0 to handler, which reports an empty page.
 */
package com.module.wyhpart.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.module.wyhpart.R;
import com.module.wyhpart.adapter.HotTalkAdapter;
import com.module.wyhpart.base.UIWYHHelper;
import com.module.wyhpart.mvp.presenter.impl.DiscoverCategoryContentPresenterImpl;
import com.module.wyhpart.mvp.view.DiscoverView;
import com.brinonor.library.base.BaseFragment;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.rx.bean.discover.CategoryContentBean;

import java.util.ArrayList;
import java.util.List;

public class HotTalkFragment extends BaseFragment implements DiscoverView {

    private DiscoverCategoryContentPresenterImpl discoverCategoryContentPresenter;
    private XRefreshView xrefreshview;
    private RecyclerView recycler_view;
    private HotTalkAdapter hotTalkAdapter;

    private String title;
    private int channelId;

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
        // Hands the refresh view to BaseFragment as the loading target, so toggleShowNewLoading
        // acts on it.
        return xrefreshview;
    }

    @Override
    protected void initViewsAndEvents() {
        title= getActivity().getIntent().getExtras().getString("discover_top_content_name");
        // Bundle.getInt gives 0 when the key is absent, so a missing id would be sent as "0".
        channelId = getActivity().getIntent().getExtras().getInt("discover_top_content_id");
        UIWYHHelper.setTitle( getActivity(), title, 18);
        initView();
        initData();
        initHead();
        discoverCategoryContentPresenter=new DiscoverCategoryContentPresenterImpl(getActivity());
        discoverCategoryContentPresenter.attach(this);
        // The loading state is switched on before the first request; requestSuccess and
        // requestError run when the answer arrives.
        toggleShowNewLoading(true);
        // channelId is sent as text, so 42 becomes "42".
        discoverCategoryContentPresenter.initialDiscoverTopContentData(channelId+"","3010");
    }

    @Override
    public void initFindView() {
        xrefreshview = (XRefreshView) mainView.findViewById(R.id.xrefreshview);
        recycler_view = (RecyclerView) mainView.findViewById(R.id.recycler_view);
    }

    private void initView() {
        initialRecyclerViewLinearLayout(recycler_view);
        initialXRecyclerView(xrefreshview,true,true);
    }

    private void initData() {
        hotTalkAdapter = new HotTalkAdapter(getActivity());
        recycler_view.setAdapter(hotTalkAdapter);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
               discoverCategoryContentPresenter.initialDiscoverTopContentData(channelId+"","3010");
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // A load-more calls no presenter and only queues message 0, so the empty answer is
                // handled after this callback returns.
                handler.sendEmptyMessage(0);
            }
        });
    }

    private void initHead() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    public void onError() {
        // The null check keeps a callback from touching the list when the refresh view was never
        // found.
        if (xrefreshview!=null)
        requestError(hotTalkAdapter.getDatas(),xrefreshview);
    }

    @Override
    public void onSuccess(int type, Object data) {
        if (xrefreshview!=null) {
            requestSuccess(hotTalkAdapter.getDatas(),xrefreshview);
            if (type==150) {
                List<CategoryContentBean> result = (List<CategoryContentBean>) data;
                // Only a first-page answer with at least one category replaces the list, and only
                // with the first category's details: with three categories, the second and third
                // are dropped. A null or empty answer leaves the old list shown.
                if (!isLoadMore && result!=null && !result.isEmpty()) {
                    hotTalkAdapter.setDatas(result.get(0).getDetailList());
                    hotTalkAdapter.notifyDataSetChanged();
                }
                // judgeCanLoad also runs for null or empty results, so the footer state is updated
                // whatever came back.
                judgeCanLoad(result,xrefreshview,hotTalkAdapter.getDatas());
            }
        }

    }


    @Override
    public void refresh() {
        // The base refresh runs first, then the same request as a pull-to-refresh.
        super.refresh();
        discoverCategoryContentPresenter.initialDiscoverTopContentData(channelId+"","3010");
    }

    // Loading more has no further pages: report an empty result
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            // Only message 0 is handled; any other what value is ignored.
            switch(msg.what) {
                case 0:
                    // A fresh empty list tells judgeCanLoad that no new items arrived, measured
                    // against the data already shown.
                    judgeCanLoad(new ArrayList<>(),xrefreshview, hotTalkAdapter.getDatas());
                    break;
            }
        }
    };
}
