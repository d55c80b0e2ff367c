/*
 * Shows the user's current score and a paged list of score records. InitView loads the first page
 * with fId "0". When scrolling stops with the last row in view, the scroll listener requests the
 * next page, keyed by the id of the last row shown. getIntegralList clears loadComplete before
 * each request and every callback sets it back, so at most one request is in flight. A page
 * shorter than 10 sets noMore and stops further loads. onResume refreshes the score from UserInfo
 * each time the page returns.
 */
package com.calvetia.reducefat.module.mine.myaccount;

import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.hzlh.sdk.net.CallBack;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.User.account.AccountApi;
import com.calvetia.reducefat.Api.User.account.IntegralListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分：当前积分和积分明细。明细按 fId（已显示的最后一条的id）分页，滑到底部加载下一页。
 */
public class MyAccountActivity extends AppActivity {
    private ListView listView;
    private TextView scoreTxt;
    private IntegralListAdapter adapter;
    /**
     * The adapter was built on this list, so it is cleared and appended in place.
     */
    private List<IntegralListBean.Integral> dataList = new ArrayList<>();
    /**
     * 请求中为false，防止重复加载
     */
    private boolean loadComplete = true;
    /**
     * 最后一页不满时为true，不再加载
     */
    private boolean noMore = false;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_my_account);
    }

    @Override
    protected void InitView() {
        // The header and label use the configured score name rather than fixed text.
        initHeader("我的" + Constants.scoreName);
        scoreTxt = (TextView) findViewById(R.id.account_score_txt);
        ((TextView) findViewById(R.id.account_score_name_txt)).setText("当前" + Constants.scoreName);
        listView = (ListView) findViewById(R.id.listView);
        listView.setEmptyView(findViewById(R.id.empty_txt));
        adapter = new IntegralListAdapter(this, dataList);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // All conditions must hold: idle scroll, no pending request, more pages expected,
                // a non-empty list and the last row visible. With 25 rows loaded, it fires only
                // when position 24 is the last visible row.
                if (scrollState == SCROLL_STATE_IDLE && loadComplete && !noMore && dataList.size() > 0
                        && listView.getLastVisiblePosition() == dataList.size() - 1) {
                    // The next page is keyed by the last loaded record's id, not by a page number.
                    getIntegralList(dataList.get(dataList.size() - 1).getId());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // "0" requests the first page and makes the response replace the list.
        getIntegralList("0");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The int cast truncates any fractional part, e.g. a score of 12.7 would show as 12.
        scoreTxt.setText(String.valueOf((int) UserInfo.getScore()));
    }

    /**
     * @param fId "0" 为第一页
     */
    private void getIntegralList(final String fId) {
        // Cleared before the request so the scroll listener cannot start a second load meanwhile.
        loadComplete = false;
        new AccountApi().getIntegralList(this, UserInfo.getUser().getId(), fId, new CallBack<IntegralListBean>(this) {
            @Override
            public void onResultOk(IntegralListBean result) {
                // Only the first page replaces the rows; later pages append to them.
                if ("0".equals(fId)) {
                    dataList.clear();
                }
                List<IntegralListBean.Integral> page = result.getIntegralList();
                if (page != null) {
                    dataList.addAll(page);
                }
                // A full page of 10 leaves paging open; 7 records or a null page ends it. If the
                // last page holds exactly 10, one more request returns fewer and stops then.
                noMore = page == null || page.size() < 10;
                adapter.notifyDataSetChanged();
                // Reset last, after the list and noMore are updated, so the next scroll check sees
                // the final state.
                loadComplete = true;
            }

            @Override
            public void onNull() {
                super.onNull();
                // Every failure path resets the flag too; otherwise one failed request would block
                // all further paging on this page.
                loadComplete = true;
            }

            @Override
            public void onResultError(IntegralListBean result) {
                super.onResultError(result);
                loadComplete = true;
            }

            @Override
            public void onNetError() {
                super.onNetError();
                loadComplete = true;
            }
        });
    }
}
