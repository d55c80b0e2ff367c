/*
 * Shows the current user's paid albums as a paged list with pull-to-refresh, load-more at the
 * bottom and an empty view. Every load goes through initData, which requests page pageIndex. On a
 * result it clears the list for page 0, appends the returned entries, and advances pageIndex only
 * when entries came back. pageIndex, loadComplete and requestSeq are shared by all callbacks. Both
 * refresh paths set pageIndex back to 0 before calling initData, and a sequence number makes sure
 * only the newest request's response is applied.
 */
package com.calvetia.reducefat.module.mine.shoppingCar;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.album.AlbumApi;
import com.calvetia.reducefat.Api.album.AlbumPayedListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.util.EmptyViewHelper;

import java.util.ArrayList;

public class ShoppingCarMainActivity extends AppActivity {

    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    private ShoppingCarAdapter adapter;
    private EmptyViewHelper emptyViewHelper;
    /**
     * Next page to request: it starts at 0 and grows by one per non-empty page. loadComplete
     * blocks scroll loads while a request is running.
     */
    private int pageIndex = 0;
    //是否加载完成
    private boolean loadComplete = true;
    // Number of the latest request; results of earlier requests are ignored.
    private int requestSeq = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind so the views exist, and bind must come
        // before initView, which uses listView and swipeLayout.
        setContentView(R.layout.layout_shoppingcar);
        ButterKnife.bind(this);
        initHeader("购物车");
        initView();
        initData();
    }

    private void initView() {
        adapter = new ShoppingCarAdapter(this, new ArrayList<AlbumPayedListBean.ConBean>());
        listView.setAdapter(adapter);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                initData();
            }
        });
        //滑到底部加载更多
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only when at least 20 rows are shown, no load is running, scrolling
                // has stopped and the last row is visible. With 20 rows, a last visible position
                // of 19 asks for the next page; with fewer than 20 rows, scrolling never loads
                // more.
                if (adapter.getList().size() >= 20 && loadComplete && scrollState == SCROLL_STATE_IDLE && listView.getLastVisiblePosition() == adapter.getList().size() - 1) {
                    initData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // The empty view's retry resets to page 0, the same as the swipe refresh.
        emptyViewHelper = new EmptyViewHelper(ShoppingCarMainActivity.this, listView, R.layout.layout_emptyview_common, new EmptyViewHelper.RefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                initData();
            }
        });
    }

    private void initData() {
        loadComplete = false;
        // Each call takes a new number. A response whose number is no longer the latest returns
        // early, so a slow earlier page cannot append rows after a refresh; loadComplete is then
        // left for the newer request's callback to reset.
        final int seq = ++requestSeq;
        new AlbumApi().getPayedAlbumList(ShoppingCarMainActivity.this, UserInfo.getUser().getId(), String.valueOf(pageIndex), new CallBack<AlbumPayedListBean>(ShoppingCarMainActivity.this) {
            @Override
            public void onResultOk(AlbumPayedListBean result) {
                super.onResultOk(result);
                if (seq != requestSeq) {
                    return;
                }
                //隐藏下拉栏
                if (swipeLayout != null) {
                    // swipeLayout is null after onDestroy unbinds the views, so these view updates
                    // are skipped when a response arrives after the screen is gone.
                    swipeLayout.setRefreshing(false);
                    emptyViewHelper.setEmptyView();
                }
                // Page 0 means a fresh load, so the old rows are dropped before the new ones are
                // added.
                if (pageIndex == 0) {
                    adapter.getList().clear();
                }
                if (result.getCon() != null) {
                    adapter.getList().addAll(result.getCon());
                    // An empty page leaves pageIndex unchanged and, past the first page, shows a
                    // no-more-data toast. For example, with pageIndex 2 and zero entries, the
                    // toast shows and the next scroll asks for page 2 again.
                    if (result.getCon().size() > 0) {
                        pageIndex++;
                    } else if (pageIndex > 0) {
                        YToast.shortToast(ShoppingCarMainActivity.this, getString(R.string.no_more_date_to_load));
                    }
                }
                adapter.notifyDataSetChanged();

                loadComplete = true;
            }

            @Override
            public void onNull() {
                super.onNull();
                if (seq != requestSeq) {
                    return;
                }
                //隐藏下拉栏
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    emptyViewHelper.setEmptyView();
                }
                loadComplete = true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the bound views to null, which is why the callbacks check swipeLayout for null.
        ButterKnife.unbind(this);
    }
}
