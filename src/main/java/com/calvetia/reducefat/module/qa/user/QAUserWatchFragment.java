/*
 * Shows the user's followed questions as a paged list with pull-to-refresh, load-on-scroll at the
 * end of the list and an empty-state view. onCreateView binds the views through ButterKnife, wires
 * the listeners and fetches page 0. Every load goes through initData, which requests the current
 * pageIndex for the logged-in user's id. A non-empty page is added to the rows and advances
 * pageIndex, and page 0 replaces the rows. The loadComplete flag is shared by the scroll listener
 * and the request callbacks, so only one scroll-triggered load runs at a time.
 */
package com.calvetia.reducefat.module.qa.user;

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
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.qa.QAApi;
import com.calvetia.reducefat.Api.qa.model.QAUserWatchListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppFragment;
import com.calvetia.reducefat.util.EmptyViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : "我关注的"
 */

public class QAUserWatchFragment extends AppFragment {

    /**
     * The arguments are an empty Bundle, and the fragment reads no arguments in its own code.
     */
    public static QAUserWatchFragment getInstance() {
        Bundle args = new Bundle();
        QAUserWatchFragment pageFragment = new QAUserWatchFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Bind(R.id.swipe_layout) SwipeRefreshLayout swipeLayout;
    @Bind(R.id.listView) ListView listView;
    private QAUserWatchAdapter adapter;
    private EmptyViewHelper helper;//空数据
    /**
     * Zero-based page number sent with the next request. Both refresh paths reset it to 0, and it
     * is incremented only after a non-empty page arrives.
     */
    private int pageIndex = 0;
    private List<QAUserWatchListBean.ConBean> dataList = new ArrayList<>();
    /**
     * True while no request is pending. It starts true so the first scroll check is not blocked.
     */
    private boolean loadComplete = true;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_listview, null);
        ButterKnife.bind(this, view);
        initView();
        // Loads the first page right away, with pageIndex still 0.
        initData();
        return view;
    }

    private void initView() {
        adapter = new QAUserWatchAdapter(getActivity(), dataList);
        listView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                initData();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Paging needs at least 20 rows; with fewer, scrolling never asks for more.
                // Example: with 20 rows, no request pending, and the scroll settling with last
                // visible position 19, initData fetches the next page.
                if (adapter.getList().size() < 20) {
                    return;
                } else if (loadComplete
                        && scrollState == SCROLL_STATE_IDLE
                        && listView.getLastVisiblePosition() == adapter.getList().size() - 1) {
                    initData();
                }
            }
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        helper = new EmptyViewHelper(getActivity(), listView, R.layout.layout_emptyview_qa, new EmptyViewHelper.RefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                initData();
            }
        });
    }

    private void initData() {
        // Cleared here and set back in every callback, so scrolling cannot start a second request
        // while one is pending.
        loadComplete = false;
        // Captured so a response can be checked against the page that is current when it arrives.
        // If a refresh resets pageIndex to 0 in the meantime, an older reply for a later page is
        // dropped.
        final int requestPage = pageIndex;
        new QAApi().getUserWatchQuestion(getActivity(), UserInfo.getUser().getId(), String.valueOf(pageIndex), new CallBack<QAUserWatchListBean>(getActivity()) {

            @Override
            public void onNull() {
                super.onNull();
                // onDestroyView may already have unbound the views, which leaves this field null.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    helper.setEmptyView();
                }
                loadComplete = true;
            }

            @Override
            public void onResultError(QAUserWatchListBean result) {
                super.onResultError(result);
                // Errors and network failures reuse the null handling: they stop the spinner, show
                // the empty state and allow the next load.
                onNull();
            }

            @Override
            public void onNetError() {
                super.onNetError();
                onNull();
            }

            @Override
            public void onResultOk(QAUserWatchListBean result) {
                super.onResultOk(result);
                if (requestPage != pageIndex) {
                    return;
                }
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    helper.setEmptyView();
                }
                if (result.getCon() != null) {
                    // Page 0 replaces the list, so a refresh does not duplicate rows; later pages
                    // are added to the end.
                    if (pageIndex == 0) {
                        adapter.getList().clear();
                    }
                    adapter.getList().addAll(result.getCon());
                    adapter.notifyDataSetChanged();
                    // An empty page leaves pageIndex unchanged and tells the user there is nothing
                    // more. The activity check skips the toast once the fragment is detached.
                    if (result.getCon().size() > 0) {
                        pageIndex++;
                    } else if (getActivity() != null) {
                        YToast.shortToast(getActivity(),getActivity().getString(R.string.no_more_date_to_load));
                    }
                }
                loadComplete = true;
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
