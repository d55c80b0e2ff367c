/*
 * Shows the events the user has joined, ten per page. InitView binds dataList to a YAdapter and
 * loads page 0. When scrolling stops with the last row visible, getMyActivityList requests the
 * page held in pageIndex. loadComplete blocks a new request while one is pending, and every
 * callback sets it back. noMore stops paging once a page returns fewer than 10 items. pageIndex
 * moves forward only after a non-empty page, so a failed request retries the same page.
 */
package com.calvetia.reducefat.module.mine.myevent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YAdapter;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.User.activity.MyActivityApi;
import com.calvetia.reducefat.Api.User.activity.MyActivityListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动：参加过的活动（MyActivityApi，type 0 为全部），pageIndex 从0开始，每页10条，滑到底部加载下一页。
 */
public class MyEventActivity extends AppActivity {
    private ListView listView;
    private YAdapter<MyActivityListBean.MyActivity> adapter;
    private List<MyActivityListBean.MyActivity> dataList = new ArrayList<>();
    /**
     * Index of the next page to request. It starts at 0 and rises by one for each non-empty page
     * received.
     */
    private int pageIndex = 0;
    /**
     * False while a request is pending, so the scroll listener cannot fire a duplicate load.
     */
    private boolean loadComplete = true;
    /**
     * Set once a page comes back short or null; no more pages are requested after that.
     */
    private boolean noMore = false;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_mine_list);
    }

    @Override
    protected void InitView() {
        initHeader("我的活动");
        listView = (ListView) findViewById(R.id.listView);
        TextView emptyTxt = (TextView) findViewById(R.id.empty_txt);
        emptyTxt.setText("还没有参加活动");
        listView.setEmptyView(emptyTxt);
        adapter = new YAdapter<>(this, dataList, R.layout.item_mine_picture, new YAdapter.ViewBind() {
            @Override
            public void bindData(int position, View v, ViewGroup parent, boolean viewIsNull) {
                MyActivityListBean.MyActivity item = dataList.get(position);
                ((TextView) v.findViewById(R.id.item_title_txt)).setText(item.getTitle());
                ((TextView) v.findViewById(R.id.item_info_txt)).setText(item.getCreateTime());
                YPic.with(MyEventActivity.this).into((ImageView) v.findViewById(R.id.item_pic_img)).placeHolder(R.drawable.default_no).load(item.getCover());
            }
        });
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads only when idle, not loading, not finished, non-empty and showing the last
                // row. With 20 rows loaded, that means position 19 is the last visible row.
                if (scrollState == SCROLL_STATE_IDLE && loadComplete && !noMore && dataList.size() > 0
                        && listView.getLastVisiblePosition() == dataList.size() - 1) {
                    getMyActivityList();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // The first call uses pageIndex 0, which makes the response replace the list.
        getMyActivityList();
    }

    private void getMyActivityList() {
        // Cleared before sending; each of the four callbacks below sets it back.
        loadComplete = false;
        // pageIndex is sent as it is now; it advances only inside the success callback.
        new MyActivityApi().getMyActivityList(this, 0, UserInfo.getUser().getId(), pageIndex, new CallBack<MyActivityListBean>(this) {
            @Override
            public void onResultOk(MyActivityListBean result) {
                // Still 0 only for the first response, so later pages append.
                if (pageIndex == 0) {
                    dataList.clear();
                }
                List<MyActivityListBean.MyActivity> page = result.getCon();
                if (page != null && page.size() > 0) {
                    dataList.addAll(page);
                    // After pages 0 and 1 load, pageIndex is 2. An empty or null page leaves it
                    // unchanged.
                    pageIndex++;
                }
                // A full page of 10 keeps paging open; 3 items, an empty page or null closes it.
                noMore = page == null || page.size() < 10;
                adapter.notifyDataSetChanged();
                loadComplete = true;
            }

            @Override
            public void onResultError(MyActivityListBean result) {
                // Failure paths only reset the flag. The rows and pageIndex are kept, so the next
                // qualifying scroll retries the same page.
                loadComplete = true;
            }

            @Override
            public void onNull() {
                loadComplete = true;
            }

            @Override
            public void onNetError() {
                loadComplete = true;
            }
        });
    }
}
