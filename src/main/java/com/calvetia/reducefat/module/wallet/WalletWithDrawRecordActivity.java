/*
 * Shows the current user's withdrawal records as a paged list with pull-to-refresh. onCreate sets
 * the layout, binds the views, wires the refresh, scroll and empty-view listeners, and then loads
 * the first page. initData is the only loader: pull-to-refresh and the empty view reset pageIndex
 * to 0 before calling it, while reaching the end of the list calls it with the current pageIndex.
 * loadComplete is shared by all these paths and stays false while a request is in flight.
 */
package com.calvetia.reducefat.module.wallet;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.kuaiyou.e.a;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.wallet.WalletApi;
import com.calvetia.reducefat.Api.wallet.WithDrawRecordBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.util.EmptyViewHelper;

import java.util.ArrayList;
import java.util.List;

public class WalletWithDrawRecordActivity extends AppActivity {
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Handed to the adapter when it is built; the callbacks later change rows through
     * adapter.getList().
     */
    private List<WithDrawRecordBean.ConBean> dataList = new ArrayList<>();
    private WalletWithDrawRecordAdapter adapter;
    private EmptyViewHelper emptyViewHelper;
    /**
     * Page to request next, starting at 0; it advances only after a page that returned at least
     * one record.
     */
    private int pageIndex = 0;
    /**
     * False while a request is outstanding; every response callback sets it back to true.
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
        initHeader("提现记录");
        adapter = new WalletWithDrawRecordAdapter(this, dataList);
        listView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A load is already running, so stop the spinner rather than send a second
                // request.
                if (!loadComplete) {
                    swipeLayout.setRefreshing(false);
                    return;
                }
                pageIndex = 0;
                initData();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //上啦加载
                if (adapter.getList().size() >= 20) {
                    // Loads the next page only when at least 20 rows exist, no load is running,
                    // scrolling has stopped and the last row is visible; with 20 rows, the last
                    // visible position must be 19.
                    if (loadComplete && scrollState == OnScrollListener.SCROLL_STATE_IDLE && listView.getLastVisiblePosition() == adapter.getList().size() - 1) {
                        initData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Retrying from the empty view restarts at page 0, and unlike pull-to-refresh it does not
        // check loadComplete.
        emptyViewHelper = new EmptyViewHelper(this, listView, R.layout.layout_emptyview_common, new EmptyViewHelper.RefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                initData();
            }

        });
    }


    private void initData() {
        // Cleared before the request is sent and restored by whichever callback handles the
        // response.
        loadComplete = false;
        new WalletApi().getWithDrawRecord(this, UserInfo.getUser().getId(), pageIndex, new CallBack<WithDrawRecordBean>(this) {
            @Override
            public void onNull() {
                super.onNull();

                // swipeLayout is null only after the views are unbound, so view updates are
                // skipped then.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    emptyViewHelper.setEmptyView();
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

            @Override
            public void onResultError(WithDrawRecordBean result) {
                super.onResultError(result);
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                loadComplete = true;
            }


            @Override
            public void onResultOk(WithDrawRecordBean result) {
                super.onResultOk(result);
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    emptyViewHelper.setEmptyView();
                }
                if (result.getCon() != null) {
                    // A first-page result replaces the rows rather than being appended, so a
                    // refresh does not duplicate them.
                    if (pageIndex == 0) {
                        adapter.getList().clear();
                    }
                    adapter.getList().addAll(result.getCon());
                    adapter.notifyDataSetChanged();
                    // For example, page 0 returning 20 rows moves pageIndex to 1; an empty later
                    // page leaves it unchanged and shows the no-more-data toast.
                    if (result.getCon().size() > 0) {
                        pageIndex++;
                    } else {
                        if (pageIndex > 0)
                            YToast.shortToast(a.getActivity(), a.getActivity().getString(R.string.no_more_date_to_load));
                    }

                }
                loadComplete = true;
            }
        });
    }
}
