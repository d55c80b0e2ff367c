/*
 * Shows an album list that keeps growing as the user scrolls. InitView reads the category id and
 * title from the Intent. loadPage fetches page pageIndex and appends it to albums, which the
 * adapter displays directly. The scroll listener requests the next page whenever the last row is
 * visible. The loading flag blocks overlapping requests, and noMore stops paging for good after
 * the first empty page.
 */
package com.calvetia.reducefat.module.single;

import android.widget.AbsListView;
import android.widget.ListView;

import com.hzlh.sdk.net.CallBack;
import com.calvetia.reducefat.Api.recommend.RecommendApi;
import com.calvetia.reducefat.Api.recommend.ZhuanjiBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑列表：分类页某一类（"atypeId"）下的全部专辑，标题取 "titleName"。
 * 从第 0 页起每次取一页，滑到底部时取下一页，直到取到空页。
 */
public class ZhuanJiActivity extends AppActivity {

    private final List<ZhuanjiBean.ZhuanjiItem> albums = new ArrayList<>();
    private ZhuanJiListAdapter adapter;
    private String atypeId;
    private int pageIndex = 0;
    private boolean loading;
    private boolean noMore;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_zhuanji);
    }

    @Override
    protected void InitView() {
        initHeader(getIntent().getStringExtra("titleName"));
        atypeId = getIntent().getStringExtra("atypeId");
        ListView listView = (ListView) findViewById(R.id.zhuanji_list_view);
        adapter = new ZhuanJiListAdapter(this, albums);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount > 0 keeps an empty list from requesting pages on scroll; the
                // first page comes from InitView. Example: with 20 rows, the first visible at 14
                // and 6 visible, 14 + 6 = 20, so the next page is requested.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadPage();
                }
            }
        });
        loadPage();
    }

    private void loadPage() {
        // onScroll fires repeatedly while the bottom is in view; this guard turns those calls into
        // no-ops until the current request finishes, and stops them entirely once an empty page
        // has been seen.
        if (loading || noMore) {
            return;
        }
        loading = true;
        new RecommendApi().getZhuanjiList(this, false, atypeId, pageIndex, new CallBack<ZhuanjiBean>(this) {
            @Override
            public void onResultOk(ZhuanjiBean result) {
                super.onResultOk(result);
                loading = false;
                if (result.getCon() == null || result.getCon().isEmpty()) {
                    noMore = true;
                    return;
                }
                albums.addAll(result.getCon());
                // The page index advances only after a non-empty page arrives, so after an error
                // the same page is requested again the next time the list reaches the bottom.
                pageIndex++;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResultError(ZhuanjiBean result) {
                super.onResultError(result);
                loading = false;
            }

            @Override
            public void onNull() {
                super.onNull();
                loading = false;
            }

            @Override
            public void onNetError() {
                super.onNetError();
                loading = false;
            }
        });
    }
}
