/*
 * Lists one photo-news category page by page, with pull-to-refresh and pull-up loading. LoadFram
 * reads the "categoryId" and "titleName" extras, builds the views and then requests the first
 * page. Every request goes through sendDataReq, which sends the shared pageIndex. Refresh and a
 * tap on the failure panel reset pageIndex to 0, while load-more sends it unchanged. A successful
 * result replaces the list on page 0 and appends to it otherwise, then advances pageIndex. A
 * network error hides the list and shows the failure panel. Tapping a row opens that item in
 * MusicHtmlActivity.
 */
package com.calvetia.reducefat.module.homepage.photonews;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.calvetia.reducefat.Api.photonews.PhotoNewsApi;
import com.calvetia.reducefat.Api.photonews.PhotoNewsListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.components.webinfo.MusicHtmlActivity;
import com.calvetia.reducefat.constant.HttpClentLinkNet;
import com.calvetia.reducefat.util.DialogUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

/**
 * 图说天下更多页面
 */
public class PhotoNewsActivity extends AppActivity implements View.OnClickListener {

    /**
     * The adapter holds this same list instance, so the callbacks change it in place and then call
     * notifyDataSetChanged rather than building a new list.
     */
    private List<PhotoNewsListBean.photoNewsListItem> newsItems=new ArrayList<>();
    private PtrClassicFrameLayout ptrFrameLayout;
    private PhotoNewsAdapter adapter;
    /**
     * This is the page that the next sendDataReq asks for. A value of 0 makes a successful
     * response clear the list before adding the new items.
     */
    private int pageIndex=0;
    private String categoryId;
    private String title;
    private ListView listView;
    private LinearLayout photonews_load_fail_lly;

    @Override
    protected void InitView() {

    }

    @Override
    protected void LoadFram() {
        setContentView(R.layout.photonews_layout);
        // getStringExtra returns null when the extra is missing, and that null is then sent as the
        // category.
        categoryId=getIntent().getStringExtra("categoryId");
        title=getIntent().getStringExtra("titleName");
        initHeader(title);
        // initView must run before sendDataReq, because the request callbacks use ptrFrameLayout,
        // the failure panel and the adapter that initView sets up.
        initView();
        sendDataReq();
    }
    private void initView() {
        photonews_load_fail_lly=(LinearLayout)findViewById(R.id.photonews_load_fail_lly);
        photonews_load_fail_lly.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.photonews_list);
        adapter = new PhotoNewsAdapter(this, newsItems);
        listView.setAdapter(adapter);
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // The check runs on listView rather than the content view, so pull-up starts only
                // once the list is scrolled to its end.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more keeps pageIndex as the last success left it, so the request asks for
                // the page after the ones already shown.
                sendDataReq();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 0 makes the success callback clear the old rows before adding the
                // first page again.
                pageIndex = 0;
                sendDataReq();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int pos, long arg3) {
                PhotoNewsListBean.photoNewsListItem item = newsItems.get(pos);
                // For type 0 the URL is built on BaseAddr, so id 42 gives BaseAddr +
                // "/radio/news_detail/42". For type 1, getCon is used as the whole URL. Any other
                // type leaves the URL empty.
                String path = "/radio/news_detail/" + item.getId();
                String url = "";
                if (newsItems.get(pos).getType() == 0) {
                    url = HttpClentLinkNet.BaseAddr + path;
                } else if (newsItems.get(pos).getType() == 1) {
                    url = item.getCon();
                }
                Intent intent = new Intent(PhotoNewsActivity.this, MusicHtmlActivity.class);
                intent.putExtra("htmlurl", url);
                intent.putExtra("htmltitle", item.getTitle());
                intent.putExtra("providerLogo", "-2");
                intent.putExtra("eventid", String.valueOf(item.getId()));
                intent.putExtra("imgurl", item.getCover());
                intent.putExtra("time", item.getCreateTime());
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
    }

    public void sendDataReq(){
        // Each request shows the wait dialog, and both callbacks dismiss it.
        DialogUtils.showWaitDialog(this,"加载中");
        new PhotoNewsApi().getPhotoNewsList(this, categoryId,pageIndex, new CallBack<PhotoNewsListBean>(this){
            @Override
            public void onResultOk(PhotoNewsListBean result) {
                super.onResultOk(result);
                // refreshComplete ends the pull header or footer animation, whether the gesture
                // was a refresh or a load-more.
                ptrFrameLayout.refreshComplete();
                ptrFrameLayout.setVisibility(View.VISIBLE);
                photonews_load_fail_lly.setVisibility(View.GONE);
                DialogUtils.dismissDialog();
                // The check runs before the increment below, so it still sees the page that this
                // result answers.
                if (pageIndex == 0) {
                    newsItems.clear();
                }
                if (result.getCon() != null) {
                    newsItems.addAll(result.getCon());
                }

                adapter.notifyDataSetChanged();

                // For example, a result with currentPage 1 and totalPage 3 moves pageIndex from 0
                // to 1. Once currentPage is beyond totalPage, pageIndex stops growing.
                if(result.getCurrentPage() <= result.getTotalPage()){
                   pageIndex++;
                }

                // After the first page, an empty or null result shows the no-more-data toast.
                if (pageIndex != 0 && (result.getCon() == null || result.getCon().size() == 0)) {
                    YToast.shortToast(PhotoNewsActivity.this, getResources().getString(R.string.no_more_date_to_load));
                }

            }

            @Override
            public void onNetError() {
                super.onNetError();
                DialogUtils.dismissDialog();
                ptrFrameLayout.refreshComplete();
                ptrFrameLayout.setVisibility(View.GONE);
                photonews_load_fail_lly.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.photonews_load_fail_lly:
                // A retry from the failure panel starts again from the first page, the same as a
                // refresh.
                pageIndex=0;
                sendDataReq();
                break;
        }
    }
}
