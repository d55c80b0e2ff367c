/*
 * Lists the anchors the current user follows, with pull-down refresh, pull-up paging and a text
 * placeholder for an empty list or a failed request. InitView only sets up views and handlers;
 * onResume does the loading when a user is logged in, resetting the cursor so the list is rebuilt
 * each time the screen comes back to the front. getAnchorlist sends fId as the cursor, clears the
 * list when it is "0", appends the page and moves fId to the id of the last loaded item. Tapping a
 * row opens that anchor's profile.
 */
package com.calvetia.reducefat.module.anchor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hzlh.sdk.net.CallBack;
import com.hzlh.sdk.util.YToast;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.utils.Constants;
import com.calvetia.reducefat.Api.anchor.AnchorListApi;
import com.calvetia.reducefat.Api.anchor.bean.AnchorListBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;
import com.calvetia.reducefat.module.anchor.info.AnchorInfoDetailActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

public class MyFollowAnchorActivity extends AppActivity implements AdapterView.OnItemClickListener {
    public MyFollowAnchorAdapter myFollowAnchorAdapter;
    public ListView anchorListView;
    /**
     * Shared with the adapter by reference; getAnchorlist edits it and then notifies.
     */
    public List<AnchorListBean.AnchorBean> anchorlist = new ArrayList<>();
    public String fId = "0";
    public String userId;
    public TextView no_favorite;
    private PtrClassicFrameLayout ptrFrameLayout;

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_anchor_list);
    }

    @Override
    protected void InitView() {
        anchorListView = (ListView) findViewById(R.id.list_view_anchor);
        initHeader("关注的主播");
        myFollowAnchorAdapter = new MyFollowAnchorAdapter(this, anchorlist);
        anchorListView.setAdapter(myFollowAnchorAdapter);
        anchorListView.setOnItemClickListener(this);

        // The placeholder also works as a retry button: a tap calls getAnchorlist with whatever
        // cursor fId holds.
        no_favorite = (TextView) findViewById(R.id.no_favorite);
        no_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAnchorlist();
            }
        });

        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, anchorListView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                getAnchorlist();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, anchorListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                fId = "0";
                getAnchorlist();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void getAnchorlist() {
        // Uses the id from UserInfo.getUser(); onResume only calls this after checking Constants
        // for a logged-in user.
        new AnchorListApi().myFollowAnchor(this, fId, UserInfo.getUser().getId(), new CallBack<AnchorListBean>(this) {
            public void onResultOk(AnchorListBean bean) {
                ptrFrameLayout.refreshComplete();
                // Checked before the page is added: a cursor of "0" means refresh, so the old rows
                // are dropped.
                if (fId.equals("0")) {
                    anchorlist.clear();
                }
                if (bean.getCon() != null) {
                    anchorlist.addAll(bean.getCon());
                }
                // The cursor comes from the whole list, not the page: after an empty pull up it
                // stays at the last row shown, and an empty refresh keeps fId at "0" and shows the
                // placeholder.
                if (anchorlist.size() > 0) {
                    fId = anchorlist.get(anchorlist.size() - 1).getId();
                    no_favorite.setVisibility(View.GONE);
                    anchorListView.setVisibility(View.VISIBLE);
                }else{
                    anchorListView.setVisibility(View.GONE);
                    no_favorite.setVisibility(View.VISIBLE);
                    no_favorite.setText("暂无关注的主播");
                }
                myFollowAnchorAdapter.notifyDataSetChanged();

                // Runs after fId has moved, so it toasts only when rows exist and this page was
                // empty, as on a pull up past the end; an empty refresh shows the placeholder
                // instead.
                if (!fId.equals("0") && (bean.getCon() == null || bean.getCon().size() == 0)) {
                    YToast.shortToast(MyFollowAnchorActivity.this, getResources().getString(R.string.no_more_date_to_load));
                }
            }

            @Override
            public void onNull() {
                super.onNull();
            }

            @Override
            public void onNetError() {
                super.onNetError();
                ptrFrameLayout.refreshComplete();
                anchorListView.setVisibility(View.GONE);
                no_favorite.setVisibility(View.VISIBLE);
                no_favorite.setText("加载失败，下拉刷新重试");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(MyFollowAnchorActivity.this, AnchorInfoDetailActivity.class);
        // Passes the anchorperson id, not the item id that serves as the paging cursor.
        intent.putExtra("anchorId", anchorlist.get(i).getAnchorpersonId());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Constants.userMode != null && Constants.isLogin) {
            fId = "0";
            getAnchorlist();
            myFollowAnchorAdapter.notifyDataSetChanged();
        }
    }

    private int listViewScorllY() {
        int scrollY = 0;
        View view = anchorListView.getChildAt(0);
        if (view != null) {
            int top = view.getTop();
            scrollY = -top + view.getHeight() * 20;
        }
        return scrollY;
    }
}
