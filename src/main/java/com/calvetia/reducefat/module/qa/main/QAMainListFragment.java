/*
 * Shows one category of recommended questions as a paged list with pull-to-refresh and load-more.
 * onCreateView binds the views, builds the adapter and listeners, and loads the first page.
 * Refresh, the empty-view retry and scrolling to the last row all lead to getRecommendList. Those
 * triggers share pageIndex, loadComplete and requestSerial. A request clears loadComplete; its
 * reply clears the list when pageIndex is 0, appends the page, advances pageIndex for a non-empty
 * page and sets loadComplete again.
 */
package com.calvetia.reducefat.module.qa.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YLog;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.qa.QAApi;
import com.calvetia.reducefat.Api.qa.model.QARecommendListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;
import com.calvetia.reducefat.util.EmptyViewHelper;

import java.util.ArrayList;

public class QAMainListFragment extends AppFragment implements View.OnClickListener {
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    private QAMainListAdapter adapter;

    /**
     * Argument key under which getInstance stores the category id that each list request sends.
     */
    private static final String TAG_CLASSIFY_ID = "classifyId";
    private EmptyViewHelper emptyViewHelper;
    /**
     * Captured in onAttach and handed to each reply CallBack as its context.
     */
    private Activity activity;

    /**
     * The page sent with the next request. At 0 the next reply replaces the list, and the value
     * advances only after a non-empty page.
     */
    private int pageIndex = 0;
    /**
     * False while a request is pending. Scrolling starts another request only when this is true.
     */
    private boolean loadComplete = true;
    /**
     * Counts requests; only the reply to the latest one is applied.
     */
    private int requestSerial = 0;

    /**
     * This is the only place the classifyId argument is set. A fragment made any other way would
     * have null arguments when getRecommendList reads them.
     */
    public static QAMainListFragment getInstance(String classifyId) {
        Bundle args = new Bundle();
        args.putString(TAG_CLASSIFY_ID, classifyId);
        QAMainListFragment pageFragment = new QAMainListFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qa_fragment_main_list, null);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    private void initView() {
        adapter = new QAMainListAdapter(getActivity(), new ArrayList<>());
        listView.setAdapter(adapter);

        // Pull-to-refresh restarts at page 0, so the reply replaces the list instead of appending
        // to it.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                initData();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // More rows load only when at least 20 are shown, no request is pending, scrolling
                // has stopped and the last row is visible. Example: with 20 rows and last visible
                // position 19, a request for the current pageIndex starts; with 19 rows nothing
                // happens.
                if (adapter.getList().size() >= 20 && loadComplete) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE //滑动到底部的一行
                            && listView.getLastVisiblePosition() == adapter.getList().size() - 1) {
                        initData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // The empty view's retry works like pull-to-refresh, going back to page 0.
        emptyViewHelper = new EmptyViewHelper(getActivity(),listView, R.layout.layout_emptyview_qa, new EmptyViewHelper.RefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                initData();
            }
        });
    }

    private void initData() {
        getRecommendList();
    }

    private void getRecommendList() {
        loadComplete = false;
        // If a refresh starts while a page load is still pending, the older reply becomes stale.
        final int serial = ++requestSerial;
        String classifyId = getArguments().getString(TAG_CLASSIFY_ID);
        YLog.i("userId=" + UserInfo.getUser().getId());
        new QAApi().getRecommendList(getActivity(), UserInfo.getUser().getId(),
                classifyId, UserInfo.getExpertId(), String.valueOf(pageIndex),
                new CallBack<QARecommendListBean>(activity) {
                    @Override
                    public void onNull() {
                        super.onNull();
                        // A stale reply returns without touching anything, not even loadComplete.
                        // The newer request sets loadComplete when its own reply is handled.
                        if (serial != requestSerial) {
                            return;
                        }
                        // swipeLayout is null once onDestroyView has unbound the views, so a late
                        // reply skips the view updates.
                        if (swipeLayout != null) {
                            swipeLayout.setRefreshing(false);
                            emptyViewHelper.setEmptyView();
                        }
                        loadComplete = true;
                    }

                    @Override
                    public void onResultOk(QARecommendListBean result) {
                        super.onResultOk(result);
                        if (serial != requestSerial) {
                            return;
                        }
                        if (swipeLayout != null) {
                            swipeLayout.setRefreshing(false);
                            emptyViewHelper.setEmptyView();
                        }
                        // Page 0 replaces the list and later pages append. An empty later page
                        // leaves pageIndex unchanged and only shows the no-more-data toast, so the
                        // next scroll asks for the same page again.
                        if (pageIndex == 0) {
                            adapter.getList().clear();
                        }
                        if (result.getCon() != null) {
                            adapter.getList().addAll(result.getCon());
                            if (result.getCon().size() > 0){
                                pageIndex++;
                            }else {
                                if (pageIndex > 0 && getActivity() != null){
                                    YToast.shortToast(getActivity(),getActivity().getString(R.string.no_more_date_to_load));
                                }
                            }
                        }
                        // Redraws even when the reply had no items, so a cleared page-0 list shows
                        // as empty.
                        adapter.notifyDataSetChanged();
                        loadComplete = true;
                    }
                });
    }

    /**
     * Unbinding here nulls listView and swipeLayout, which the reply handlers check to detect a
     * destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);  //与上述bind对应
    }

    @Override
    public void onClick(View v) {
    }
}
