/*
 * Lists one section's items page by page in a GridView whose adapter and column count follow the
 * layout extra, all three adapters sharing one data list. Each request gets a sequence number, and
 * a response is dropped unless it belongs to the latest request, so a refresh started during a
 * page load wins. The page index is advanced before a scroll-triggered load and rolled back by
 * failed when a later page fails; page 0 responses replace the list and later ones append. The
 * retry view and pull-to-refresh both restart from page 0.
 */
package com.calvetia.reducefat.module.listen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.calvetia.reducefat.Api.recommend.ClickMoreBean;
import com.calvetia.reducefat.Api.recommend.RecommendApi;
import com.calvetia.reducefat.Api.recommend.RecommendBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.module.homepage.choiceness.IFastPlay;
import com.calvetia.reducefat.module.play.PlayerUtil;
import com.calvetia.reducefat.module.single.AlbumActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 听广播某个分组的“更多”：分页列出该分组的全部内容。
 * 取 layout、sectionId、categoryId、type（分组类型的文字）、titleName。
 * 按分组的 layout 用与听广播页相同的子适配器：1 列表，3 两列网格，其它三列网格。
 * 点专辑（type "3"）进专辑页，点单曲（type "4"）点播，与听广播页相同；播放按钮快速播放。
 * 第 0 页替换列表，滑到底加载下一页，下拉从第 0 页刷新。
 */
public class ClickMoreRadioActivity extends AppActivity {

    private SwipeRefreshLayout swipeRefreshLayout;
    private GridView gridView;
    private View loadFailLly;
    /**
     * Typed as BaseAdapter so whichever of the three adapters was built can be refreshed through
     * notifyDataSetChanged.
     */
    private BaseAdapter adapter;

    private int layout;
    private String sectionId;
    private String categoryId;
    private String type;
    /**
     * Page to request next or currently being requested, starting at 0.
     */
    private int pageIndex = 0;
    /** 正在请求时不再发起下一页 */
    private boolean loading = false;
    /** 某一页返回空后不再加载更多，直到从第 0 页刷新 */
    private boolean noMore = false;
    /** 最近一次请求的序号，只处理最近一次请求的返回 */
    private int requestSeq = 0;

    /**
     * Shared by reference with the adapter, so clearing or appending here changes the grid after
     * notifyDataSetChanged.
     */
    private List<RecommendBean.ConBean.DetailListBean> dataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_click_more_radio);
        // A missing layout extra gives 0, which falls into the three-column branch.
        layout = getIntent().getIntExtra("layout", 0);
        sectionId = getIntent().getStringExtra("sectionId");
        categoryId = getIntent().getStringExtra("categoryId");
        type = getIntent().getStringExtra("type");
        initHeader(getIntent().getStringExtra("titleName"));

        IFastPlay fastPlay = new IFastPlay() {
            @Override
            public void play(RecommendBean.ConBean.DetailListBean album, int position) {
                // The position is not used; the tapped item is played with the source label 听广播.
                PlayerUtil.playAlbumOrSong(ClickMoreRadioActivity.this, "听广播", album);
            }
        };
        gridView = findViewById(R.id.more_radio_gridview);
        // Column count is set together with the adapter so each cell design fits the grid, e.g.
        // layout 3 gives two columns.
        if (layout == 1) {
            ListViewRadioAdapter listAdapter = new ListViewRadioAdapter(this, dataList);
            listAdapter.setFastPlay(fastPlay);
            adapter = listAdapter;
            gridView.setNumColumns(1);
        } else if (layout == 3) {
            GridTwoAdapter twoAdapter = new GridTwoAdapter(this, dataList);
            twoAdapter.setFastPlay(fastPlay);
            adapter = twoAdapter;
            gridView.setNumColumns(2);
        } else {
            GridThreeAdapter threeAdapter = new GridThreeAdapter(this, dataList);
            threeAdapter.setFastPlay(fastPlay);
            adapter = threeAdapter;
            gridView.setNumColumns(3);
        }
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid has no header, so the position indexes dataList directly.
                RecommendBean.ConBean.DetailListBean detail = dataList.get(position);
                // Types other than "3" and "4" do nothing on tap.
                if ("3".equals(detail.getType())) {
                    Intent intent = new Intent(ClickMoreRadioActivity.this, AlbumActivity.class);
                    intent.putExtra("zjId", detail.getAlbumId());
                    intent.putExtra("providerCode", detail.getProviderCode());
                    startActivity(intent);
                } else if ("4".equals(detail.getType())) {
                    PlayerUtil.startPlayOndemandActivity(ClickMoreRadioActivity.this, detail, true);
                }
            }
        });
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 用户滑动停下时，最后一项已露出就加载下一页
                if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                        && view.getLastVisiblePosition() >= view.getCount() - 1 && !loading && !noMore) {
                    // The index moves before the request so getMoreList captures the new page;
                    // failed moves it back if that page fails.
                    pageIndex++;
                    getMoreList();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh starts from page 0 even while another load is pending; the old items
                // stay until the newer response replaces them.
                pageIndex = 0;
                getMoreList();
            }
        });
        loadFailLly = findViewById(R.id.load_fail_lly);
        loadFailLly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 0;
                getMoreList();
            }
        });
        playBtnView = findViewById(R.id.play_btn);
        getMoreList();
    }

    private void getMoreList() {
        loading = true;
        // page and seq are captured per request, so a late response is judged by its own values,
        // not by fields changed since.
        final int page = pageIndex;
        // Example: a scroll load gets seq 3, a refresh before it answers gets seq 4, so the reply
        // for 3 finds seq != requestSeq and is dropped.
        final int seq = ++requestSeq;
        new RecommendApi().getClickMore(this, categoryId, page, sectionId, type, UserInfo.getUser().getId(),
                new CallBack<ClickMoreBean>(this) {
                    @Override
                    public void onResultOk(ClickMoreBean result) {
                        super.onResultOk(result);
                        // A stale response returns early and leaves loading and the spinner to the
                        // newer request.
                        if (seq != requestSeq) {
                            return;
                        }
                        loading = false;
                        swipeRefreshLayout.setRefreshing(false);
                        // Success hides the retry view and shows the list again, undoing failed's
                        // page-0 branch.
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        loadFailLly.setVisibility(View.GONE);
                        if (page == 0) {
                            dataList.clear();
                            noMore = false;
                        }
                        if (result.getCon() != null && result.getCon().size() > 0) {
                            dataList.addAll(result.getCon());
                        } else {
                            // An empty page stops paging; the toast shows only for later pages,
                            // since an empty first page just leaves an empty grid.
                            noMore = true;
                            if (page != 0) {
                                YToast.shortToast(ClickMoreRadioActivity.this, getResources().getString(R.string.no_more_date_to_load));
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResultError(ClickMoreBean result) {
                        super.onResultError(result);
                        if (seq == requestSeq) {
                            failed(page);
                        }
                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                        if (seq == requestSeq) {
                            failed(page);
                        }
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        if (seq == requestSeq) {
                            failed(page);
                        }
                    }
                });
    }

    /** 第 0 页失败时显示重试；之后的页失败时退回页码，下次滑到底再试 */
    private void failed(int page) {
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
        // When page 0 fails there is nothing to show, so the list is hidden behind the retry view;
        // pageIndex is already 0.
        if (page == 0) {
            swipeRefreshLayout.setVisibility(View.GONE);
            loadFailLly.setVisibility(View.VISIBLE);
        } else {
            // Example: loading page 3 fails, pageIndex goes back to 2, and the next scroll to the
            // bottom asks for page 3 again.
            pageIndex = page - 1;
        }
    }
}
