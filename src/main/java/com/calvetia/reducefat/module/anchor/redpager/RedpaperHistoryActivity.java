/*
 * Lists the red packets an anchor has created, under a non-selectable header that shows the
 * totals. Paging is keyed by id. getHistory("0") loads the first page when the screen opens and on
 * each pull-down, replacing historyList. A pull-up passes the redgiftbagId of the last item as
 * fid, and that page is appended. is_onRefresh is set while a request is running and blocks
 * pull-down until a callback clears it. Both callbacks call refreshComplete to end the pull
 * animation.
 */
package com.calvetia.reducefat.module.anchor.redpager;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.calvetia.reducefat.Api.redpaper.RedpaperApi;
import com.calvetia.reducefat.Api.redpaper.RedpaperHistoryBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包历史列表  显示所创建的红包记录
 */

public class RedpaperHistoryActivity extends AppActivity {

    ListView redpaper_history_list;
    TextView readpaper_history_head_count, readpaper_history_head_money, readpaper_history_head_name;
    List<RedpaperHistoryBean.ReadpaperHistoryItem> historyList = new ArrayList<RedpaperHistoryBean.ReadpaperHistoryItem>();
    RedpaperHistoryAdapter adapter;
    String anchorId;
    boolean bisLast = false;
    /**
     * True from the start of getHistory until either callback runs. It stops a second pull-down
     * refresh from starting while a request is in flight.
     */
    private boolean is_onRefresh = false;

    PtrClassicFrameLayout ptrFrameLayout;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.redpaper_history);
        anchorId = getIntent().getStringExtra("anchorId");
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        View ReadpaperHistoryHeader = LayoutInflater.from(this).inflate(R.layout.redpaper_history_head, null);
        readpaper_history_head_count = (TextView) ReadpaperHistoryHeader.findViewById(R.id.readpaper_history_head_count);
        readpaper_history_head_money = (TextView) ReadpaperHistoryHeader.findViewById(R.id.readpaper_history_head_money);
        readpaper_history_head_name = (TextView) ReadpaperHistoryHeader.findViewById(R.id.readpaper_history_head_name);
        redpaper_history_list = (ListView) findViewById(R.id.redpaper_history_list);
        // The header is added before setAdapter, which older Android versions require. The false
        // argument makes the header row unclickable.
        redpaper_history_list.addHeaderView(ReadpaperHistoryHeader, null, false);
        adapter = new RedpaperHistoryAdapter(this, historyList);
        redpaper_history_list.setAdapter(adapter);

        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // The scroll check uses the ListView itself rather than the content view passed
                // in, so load-more starts only when the list cannot scroll further down.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, redpaper_history_list, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                onLoadMore();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the list is scrolled to the top and no request is
                // pending.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, redpaper_history_list, header) && !is_onRefresh;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });
        initHeader("红包历史记录");
        getHistory("0");
    }

    @Override
    protected void InitView() {

    }

    public void onRefresh() {
        getHistory("0");
    }

    public void onLoadMore() {
        // The next page starts after the last loaded packet; for example, if the last item has id
        // 57, this calls getHistory("57"). With an empty list there is nothing to page from, so
        // only the pull-up animation is ended.
        if (historyList.size() > 0)
            getHistory(String.valueOf(historyList.get(historyList.size() - 1).getRedgiftbagId()));
        else
            ptrFrameLayout.refreshComplete();
    }

    public void getHistory(final String fid) {
        is_onRefresh = true;
        RedpaperApi apiModel = new RedpaperApi();
        apiModel.getRedpaperHistory(this, anchorId, fid, new CallBack<RedpaperHistoryBean>(this) {
            @Override
            public void onResultOk(RedpaperHistoryBean result) {
                super.onResultOk(result);
                ptrFrameLayout.refreshComplete();
                is_onRefresh = false;
                // The header totals are rewritten on every page, including load-more pages, so
                // they always show the latest server values.
                readpaper_history_head_money.setText(result.getIntegralTotal() + " ");
                readpaper_history_head_name.setText(result.getIntegralAlias());
                readpaper_history_head_count.setText("发出" + result.getCount() + "个红包");
                if (result.getCon() != null) {
                    // The key "0" marks a first-page load, which replaces the whole list; any
                    // other key appends the page to the end.
                    if (fid.equals("0")) {
                        historyList.clear();
                        historyList.addAll(result.getCon());
                        bisLast = true;
                    } else
                        historyList.addAll(result.getCon());
                }
                adapter.notifyDataSetChanged();
                if (result.getCon() == null || result.getCon().size() < 20)
                    bisLast = false;
                // The "no more data" toast appears only when a load-more request returns nothing,
                // never on a first-page load.
                if(!fid.equals("0") && (result.getCon() == null || result.getCon().size() == 0)) {
                    YToast.shortToast(RedpaperHistoryActivity.this, getResources().getString(R.string.no_more_date_to_load));
                }
            }

            @Override
            public void onNull() {
                // The flag is cleared on failure too; otherwise pull-down refresh would stay
                // blocked after a failed request.
                ptrFrameLayout.refreshComplete();
                is_onRefresh = false;
                YToast.shortToast(RedpaperHistoryActivity.this, "获取红包历史失败");
                super.onNull();
            }
        });
    }
}
