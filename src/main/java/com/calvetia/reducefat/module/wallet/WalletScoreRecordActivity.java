/*
 * Shows the user's score history as a paged list: each request fetches one page for the current
 * user and adds it to the list that the adapter displays. pageIndex and loadComplete are the
 * shared state. Pull-to-refresh and the empty-view retry reset pageIndex to 0, so the next result
 * replaces the rows. Scrolling to the last row of a list of at least 20 rows fetches the next
 * page, and the page number moves on only when the server returns a non-empty page.
 */
package com.calvetia.reducefat.module.wallet;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.kuaiyou.e.a;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.User.account.AccountApi;
import com.calvetia.reducefat.Api.User.account.IntegralListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.module.mine.myaccount.IntegralListAdapter;
import com.calvetia.reducefat.util.EmptyViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 明细记录
 */
public class WalletScoreRecordActivity extends AppActivity {
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    private IntegralListAdapter adapter;
    /**
     * Rows shown by the adapter; cleared when page 0 arrives and appended to for every later page.
     */
    private List<IntegralListBean.Integral> dataList = new ArrayList<>();

    private EmptyViewHelper emptyViewHelper;
    /**
     * 当前结果页
     */
    private int pageIndex = 0;
    /**
     * 是否加载完成，防止重复加载
     */
    private boolean loadComplete = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_header_listview);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        initHeader(Constants.scoreName + "明细");
        adapter = new IntegralListAdapter(this, dataList);
        listView.setAdapter(adapter);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes the reply clear the old rows instead of appending to them.
                pageIndex = 0;
                initData();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when the list holds at least 20 rows, no request is in
                // flight, scrolling has stopped and the last row is visible. Example: with 20 rows
                // and last visible position 19 (count minus 1), a request starts; with 15 rows
                // nothing happens, so a short first page never pages further.
                if (adapter.getCount() >= 20 && loadComplete && scrollState == SCROLL_STATE_IDLE && listView.getLastVisiblePosition() == adapter.getCount() - 1) {
                    initData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        emptyViewHelper = new EmptyViewHelper(this, listView, R.layout.layout_emptyview_common, new EmptyViewHelper.RefreshListener() {
            @Override
            public void onRefresh() {
                // Same reset as pull-to-refresh, for the retry offered by the empty view.
                pageIndex = 0;
                initData();
            }
        });
    }

    private void initData() {
        // While false, the scroll listener starts no new request. Every callback sets it back to
        // true.
        loadComplete = false;
        // pageIndex is sent as a string, for example "2" for the third page.
        new AccountApi().getIntegralList(this, UserInfo.getUser().getId(), String.valueOf(pageIndex), new CallBack<IntegralListBean>(this) {
            @Override
            public void onResultOk(IntegralListBean result) {
                // The null check skips the view updates if the binder's unbind has already cleared
                // the fields.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    emptyViewHelper.setEmptyView();
                }

                if (result.getIntegralList() != null) {
                    // Page 0 is a refresh, so the old rows go before the new ones are added.
                    if (pageIndex == 0) {
                        dataList.clear();
                    }
                    dataList.addAll(result.getIntegralList());
                    adapter.notifyDataSetChanged();
                    // An empty page leaves pageIndex unchanged and shows a no-more-data toast. A
                    // null list changes nothing but still clears the loading flag below.
                    if (result.getIntegralList().size() > 0) {
                        pageIndex++;
                    } else {
                        YToast.shortToast(a.getActivity(), a.getActivity().getString(R.string.no_more_date_to_load));
                    }
                }
                loadComplete = true;
            }

            @Override
            public void onNull() {
                super.onNull();
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    emptyViewHelper.setEmptyView();
                }
                loadComplete = true;
            }

            // Error replies stop the spinner but, unlike success and onNull, do not update the
            // empty view.
            @Override
            public void onResultError(IntegralListBean result) {
                super.onResultError(result);
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                loadComplete = true;
            }

            @Override
            public void onNetError() {
                super.onNetError();
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                loadComplete = true;
            }
        });
    }

}
