/*
 * Shows a paged, pull-to-refresh list of recommended items for one section, with the category,
 * section, type and title taken from the launching Intent. initViewsAndEvents wires the refresh
 * view, reads the extras, shows a wait dialog and asks for page 0. Every later request goes
 * through getMoreList, which reads the shared pageIndex to decide whether a reply replaces or
 * extends dataList. Refresh and a tap on the load-failure view reset pageIndex to 0, and load-more
 * raises it by one before asking. A null reply hides the list and shows the failure view, and
 * tapping that view retries from page 0.
 */
package com.calvetia.reducefat.module.homepage.choiceness;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.base.BaseActivity;
import com.brinonor.library.base.BaseAppCompatActivity;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.recommend.ClickMoreBean;
import com.calvetia.reducefat.Api.recommend.RecommendApi;
import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击更多显示具体内容列表
 */

public class ClickMoreActivity extends BaseActivity implements View.OnClickListener {

    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;

    /**
     * Zero-based page sent with each request. A reply for page 0 replaces dataList, and a reply
     * for any higher page is appended to it.
     */
    private int pageIndex = 0;
    private int layout = 0;
    private String categoryId;
    private String sectionId;
    private String type;
    private ImageView ivBack;
    private TextView tvTitle;
    private String titleName;
    private ChoicenessListViewAdapter listViewAdapter;
    /**
     * Accumulates every page received since the last page-0 reply. The adapter is handed this same
     * list, so it is cleared only when a page-0 reply arrives.
     */
    private List<RecommendBean.ConBean.DetailListBean> dataList = new ArrayList<>();
    private LinearLayout loadFailLly;
    private List<String> idList;

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionType() {
        return null;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_click_more;
    }

    @Override
    protected void initViewsAndEvents() {
        xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        ivBack = (ImageView) findViewById(R.id.back_img);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        initialXRecyclerView(xRefreshView, true, false);
        xRefreshView.setPullLoadEnable(true);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over, so the page-0 reply clears dataList and builds a new
                // adapter.
                pageIndex = 0;

                getMoreList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Raised before the request so the callback sees the page that was asked for. For
                // example, after pages 0 and 1 have loaded, the next pull asks for page 2.
                pageIndex++;

                getMoreList();
            }
        });
        loadFailLly = (LinearLayout) findViewById(R.id.load_fail_lly);
        loadFailLly.setOnClickListener(this);
        // These extras must be read before the getMoreList call below, because every request sends
        // categoryId, sectionId and type. A missing string extra leaves its field null.
        layout = getIntent().getIntExtra("layout", 0);
        categoryId = getIntent().getStringExtra("categoryId");
        sectionId = getIntent().getStringExtra("sectionId");
        type = getIntent().getStringExtra("type");
        titleName = getIntent().getStringExtra("titleName");
        idList = getIntent().getStringArrayListExtra("idList");
        // Concatenating with an empty string turns a missing title into the text "null" instead of
        // passing null to setText.
        tvTitle.setText("" + titleName);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The wait dialog is shown only for this first load. Each reply dismisses it, and later
        // refreshes show only the refresh view's own indicator.
        DialogUtils.showWaitDialog(this,"正在加载...");
        getMoreList();
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Requests page pageIndex for the current category, section, type and user. The user id is
     * read from UserInfo on every call and is not cached.
     */
    private void getMoreList() {
        RecommendApi api = new RecommendApi();
        api.getClickMore(this, categoryId, pageIndex, sectionId, type, UserInfo.getUser().getId(), new CallBack<ClickMoreBean>(this) {
            @Override
            public void onResultOk(ClickMoreBean result) {
                super.onResultOk(result);
                DialogUtils.dismissDialog();
                // Both indicators are stopped on every reply, because the callback can tell a
                // refresh from a load-more only through pageIndex.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                xRefreshView.setVisibility(View.VISIBLE);
                loadFailLly.setVisibility(View.GONE);
                if (result != null && result.getCon() != null) {
                    if (pageIndex == 0) {
                        dataList.clear();
                    }
                    // A reply whose con list is empty still passes the null check, so on page 0 it
                    // leaves dataList empty.
                    dataList.addAll(result.getCon());
                    // Page 0 builds a new adapter over the whole dataList, and later pages refresh
                    // the existing one. Type "8" and "4" get a linear list with a label, and any
                    // other type gets a grid.
                    if (pageIndex != 0 && listViewAdapter != null) {
                        listViewAdapter.setDatas(dataList);
                        listViewAdapter.notifyDataSetChanged();
                    } else if ("8".equals(type)) {
                        listViewAdapter = new ChoicenessListViewAdapter(ClickMoreActivity.this, dataList, type, sectionId, "课程");
                        listViewAdapter.setDatas(dataList);
                        recyclerView.setAdapter(listViewAdapter);
                        listViewAdapter.notifyDataSetChanged();
                        initialRecyclerViewLinearLayout(recyclerView);
                    } else if ("4".equals(type)) {
                        listViewAdapter = new ChoicenessListViewAdapter(ClickMoreActivity.this, dataList, type, sectionId, "内容");
                        listViewAdapter.setDatas(dataList);
                        recyclerView.setAdapter(listViewAdapter);
                        listViewAdapter.notifyDataSetChanged();
                        initialRecyclerViewLinearLayout(recyclerView);
                    } else {
                        listViewAdapter = new ChoicenessListViewAdapter(ClickMoreActivity.this, dataList, type, sectionId, "");
                        listViewAdapter.setDatas(dataList);
                        recyclerView.setAdapter(listViewAdapter);
                        listViewAdapter.notifyDataSetChanged();
                        initialRecyclerViewGrid(recyclerView);
                    }

                }

                // Only pages after the first report that no more data is left. For example, if
                // page 3 comes back with no items, the no-more-data toast is shown, while an empty
                // page 0 just shows an empty list. pageIndex is not stepped back, so the next
                // load-more asks for page 4.
                if (pageIndex != 0) {
                    if (result.getCon() == null || result.getCon().size() == 0) {
                        YToast.shortToast(ClickMoreActivity.this, getResources().getString(R.string.no_more_date_to_load));
                    }
                }
            }

            @Override
            public void onNull() {
                // Dismisses the wait dialog and replaces the list with the failure view. The click
                // handler below turns that view into a retry button.
                super.onNull();
                DialogUtils.dismissDialog();
                xRefreshView.setVisibility(View.GONE);
                loadFailLly.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.load_fail_lly:
                // A retry always restarts from page 0, so a failed load-more is retried as a full
                // reload.
                pageIndex = 0;
                getMoreList();
                break;
        }
    }
}
