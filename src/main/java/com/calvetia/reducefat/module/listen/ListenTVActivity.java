/*
 * Shows TV resources in a grid with two tabs, live ("1") and on-demand ("2"). Each tab is fetched
 * through ListenApi and cached in its own list. curList is the list the adapter holds, and tab
 * clicks and responses copy one cache into it, while type records the selected tab. A tapped item
 * opens TVLiveActivity on the live tab or TVDemandActivity otherwise, passing its id and URL, and
 * pull to refresh refetches only the current tab.
 */
package com.calvetia.reducefat.module.listen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.calvetia.reducefat.Api.listen.ListenApi;
import com.calvetia.reducefat.Api.listen.TVResourceBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;

import java.util.ArrayList;
import java.util.List;

public class ListenTVActivity extends AppActivity implements View.OnClickListener {

    SwipeRefreshLayout swipeRefreshLayout;

    GridView         tv_gridview;
    TVGridViewAdapter gridViewAdapter;

    /**
     * The selected tab: "1" is live, and any other value, in practice "2", is on-demand. It starts
     * on live, which matches the first fetch in onCreate.
     */
    String type = "1";

    /**
     * 电视直播列表
     */
    List<TVResourceBean.TVResourceItem> liveList   = new ArrayList<>();
    /**
     * 电视点播列表
     */
    List<TVResourceBean.TVResourceItem> demandList = new ArrayList<>();
    /**
     * 当前显示的列表，直播或者点播
     */
    List<TVResourceBean.TVResourceItem> curList    = new ArrayList<>();

    TextView tv_live_radio;
    TextView tv_demand_radio;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_tv);
        initHeader("听电视");
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTVlist(type);
            }
        });
        //网格视图
        tv_gridview = findViewById(R.id.tv_gridview);
        // The adapter keeps curList itself, so every tab switch must refill it in place and call
        // notifyDataSetChanged rather than assign a new list.
        gridViewAdapter = new TVGridViewAdapter(this, curList);
        tv_gridview.setAdapter(gridViewAdapter);
        tv_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An item with no resource URL only gets a toast, and no screen is opened.
                if (TextUtils.isEmpty(curList.get(position).getResourceUrl())) {
                    YToast.shortToast(ListenTVActivity.this, "暂无播放地址");
                } else {
                    Intent intent;
                    // The screen is chosen from the tab selected now, which is the tab curList was
                    // last filled from.
                    if (type.equals("1")) {
                        //直播
                        intent = new Intent(ListenTVActivity.this, TVLiveActivity.class);
                        // Only the live screen gets the name and icon extras; both screens get the
                        // id and URL below.
                        intent.putExtra("tittle", curList.get(position).getResourceName());
                        intent.putExtra("logo", curList.get(position).getResourceIcon());
                    } else {
                        //点播
                        intent = new Intent(ListenTVActivity.this, TVDemandActivity.class);
                    }
                    intent.putExtra("resourceId", curList.get(position).getResourceId());
                    intent.putExtra("resourceUrl", curList.get(position).getResourceUrl());
                    startActivity(intent);
                }
            }
        });
        //直播按钮
        tv_live_radio = findViewById(R.id.tv_live_radio);
        tv_live_radio.setOnClickListener(this);
        //点播按钮
        tv_demand_radio = findViewById(R.id.tv_demand_radio);
        tv_demand_radio.setOnClickListener(this);

        playBtnView = findViewById(R.id.play_btn);

        getTVlist(type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_live_radio:
                tv_live_radio.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tv_live_radio.setTextColor(getResources().getColor(R.color.white));
                tv_demand_radio.setBackgroundColor(getResources().getColor(R.color.white));
                tv_demand_radio.setTextColor(getResources().getColor(R.color.colorPrimary));
                type = "1";
                // Cached live items are shown without a request. An empty cache, including one
                // whose last fetch returned nothing, triggers a fetch, and its response fills
                // curList.
                if (liveList.size() > 0) {
                    curList.clear();
                    curList.addAll(liveList);
                    gridViewAdapter.notifyDataSetChanged();
                } else {
                    getTVlist(type);
                }
                break;
            case R.id.tv_demand_radio:
                tv_live_radio.setBackgroundColor(getResources().getColor(R.color.white));
                tv_live_radio.setTextColor(getResources().getColor(R.color.colorPrimary));
                tv_demand_radio.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tv_demand_radio.setTextColor(getResources().getColor(R.color.white));
                type = "2";
                // Unlike the live branch, curList is cleared before the cache check. With no
                // cached on-demand items the grid stays empty until the response arrives, and the
                // notify below runs in both cases.
                curList.clear();
                if (demandList.size() > 0) {
                    curList.addAll(demandList);
                } else {
                    getTVlist(type);
                }
                gridViewAdapter.notifyDataSetChanged();
                break;
        }

    }

    /**
     * 获取电视列表
     *
     * @param curType 当前显示类型
     */
    void getTVlist(final String curType) {
        // curType is captured so the response goes into the cache it was requested for, even if
        // the user has switched tabs in the meantime.
        new ListenApi().getTVResourceList(this, curType, new CallBack<TVResourceBean>(this) {
            @Override
            public void onResultOk(TVResourceBean result) {
                super.onResultOk(result);
                swipeRefreshLayout.setRefreshing(false);
                // A null result leaves both caches and the grid unchanged, while a null con
                // empties the requested cache.
                if (result != null) {
                    if (curType.equals("1")) {
                        liveList.clear();
                        if (result.getCon() != null) {
                            liveList.addAll(result.getCon());
                        }
                    } else if (curType.equals("2")) {
                        demandList.clear();
                        if (result.getCon() != null) {
                            demandList.addAll(result.getCon());
                        }
                    }
                    // The grid is rebuilt from the tab selected when the response arrives, not
                    // from curType. For example, with a live request pending the user taps
                    // on-demand, so type becomes "2". The live response then fills liveList, but
                    // curList is filled from demandList.
                    if (type.equals("1")) {
                        curList.clear();
                        curList.addAll(liveList);
                    } else {
                        curList.clear();
                        curList.addAll(demandList);
                    }
                    gridViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

}
