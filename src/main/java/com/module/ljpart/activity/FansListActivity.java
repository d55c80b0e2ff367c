/*
 * Shows one of two paged user lists, the current user's fans or the users they follow, and lets
 * the user follow or unfollow from a row. The list is chosen by comparing the "title" intent extra
 * with "粉丝" (fans) or "关注" (follow). Requests go through UserInfoPresenterImpl, and results come
 * back to onSuccess as code 430 or 440 for a list page and 450 for a follow change, or to onError.
 * Paging sends the id of the last loaded row as the cursor, with "0" meaning the first page. The
 * row callbacks store the tapped row and the action in fields that onSuccess reads back when the
 * 450 result arrives.
 */
package com.module.ljpart.activity;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.module.ljpart.R;
import com.module.ljpart.adapter.FansListAdapter;
import com.module.ljpart.mvp.presenter.impl.UserInfoPresenterImpl;
import com.module.ljpart.mvp.view.HomeView;
import com.brinonor.library.base.BaseActivity;
import com.brinonor.library.base.BaseAppCompatActivity;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.bean.AttentionBean;
import com.brinonor.library.rx.bean.FansBean;
import com.brinonor.library.utils.LogUtils;
import com.brinonor.library.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FansListActivity extends BaseActivity implements HomeView {

    private TextView tvTitle;
    UserInfoPresenterImpl userInfoPresenter;
    private XRefreshView xrefreshview;
    private RecyclerView recyclerView;
    private FansListAdapter fansListAdapter;
    private int attentionType = 0;//关注/取消关注接口  关注=1 取消关注=-1
    private int type = 1; //查看粉丝=2 查看关注=1  默认为1
    /**
     * Gate for the fans list's follow button. It is cleared when a follow request is sent and set
     * again by onError or a 450 success, so taps while a request is pending are ignored. The
     * follow list's callback does not check it.
     */
    private boolean isPraise = true;
    /**
     * The row last tapped in either list. After a 450 result, onSuccess reads its ids to update
     * the list and to build the EventBus notice.
     */
    FansBean fansBeanData;

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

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
    protected int getContentViewLayoutID() {
        return R.layout.module_lj_activity_fanslist;
    }

    @Override
    protected void initViewsAndEvents() {
        tvTitle = ((TextView)findViewById(R.id.tv_title));
        // Concatenating with "" turns a missing extra into the text "null", which matches neither
        // title below, so no first request is sent.
        tvTitle.setText(""+getIntent().getStringExtra("title"));
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        userInfoPresenter = new UserInfoPresenterImpl(this);
        userInfoPresenter.attach(this);
        //初始化进入先刷新一下
        this.toggleShowNewLoading(true);
        if (!TextUtils.isEmpty(tvTitle.getText().toString())) {
            // The displayed title decides the mode: type 2 loads fans and type 1 loads followed
            // users, each starting from cursor "0".
            if (tvTitle.getText().toString().equals("粉丝")) {
                type = 2;
                userInfoPresenter.initialFansInfo(UserInfo.getUser().getId(),"0");
            }else if (tvTitle.getText().toString().equals("关注")) {
                type = 1;
                userInfoPresenter.initialAttentionInfo(UserInfo.getUser().getId(), "0");
            }
        }

        initView();
        initData();
    }

    private void initData() {
        if (tvTitle.getText().toString().equals("粉丝")) {
            // In the fans list, state 0 follows back by sending "1" with the row's userId, and
            // state 2 (mutual) unfollows by sending "0". State 1 does nothing. attentionType
            // records which toast and event to produce on success.
            fansListAdapter = new FansListAdapter(this, 2) {

                @Override
                public void attention(FansBean fansBean) {
                    if (isPraise) {
                        isPraise = false;
                        fansBeanData = fansBean;
                        if (fansBean.getIsFollow() == 0) { // 0:未关注 1:已关注, 2:互相关注
                            attentionType = 1;
                            userInfoPresenter.initialUpdateAttention("" + fansBean.getUserId(), "1", UserInfo.getUser().getId());
                        } else if (fansBean.getIsFollow() == 2) {//取消
                            attentionType = -1;
                            userInfoPresenter.initialUpdateAttention("" + fansBean.getUserId(), "0", UserInfo.getUser().getId());
                        } else if (fansBean.getIsFollow() == 1) {

                        }
                    }
                }
            };
        }else if (tvTitle.getText().toString().equals("关注")) {
            // In the follow list, rows in state 1 or 2 are unfollowed by sending "0" with the
            // row's anchorId, not its userId. State 0 sends nothing.
            fansListAdapter = new FansListAdapter(this, 1) {

                @Override
                public void attention(FansBean fansBean) {
                    fansBeanData = fansBean;
                    if (fansBean.getIsFollow() == 0) { // 0:未关注 1:已关注, 2:互相关注
                    } else if (fansBean.getIsFollow() == 2) {
                        attentionType = -1;
                        userInfoPresenter.initialUpdateAttention("" + fansBean.getAnchorId(), "0", UserInfo.getUser().getId());
                    } else if (fansBean.getIsFollow() == 1) {
                        attentionType = -1;
                        userInfoPresenter.initialUpdateAttention("" + fansBean.getAnchorId(), "0", UserInfo.getUser().getId());
                    }
                }
            };
        }

        recyclerView.setAdapter(fansListAdapter);
        fansListAdapter.notifyDataSetChanged();
        // The footer's retry action calls loadData, the same call the XRefreshView load-more
        // listener makes below.
        fansListAdapter.setCustomLoadMoreView(new XRefreshViewFooter(this) {
            @Override
            public void loadMoreAgain() {
                loadData();
            }
        });

        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                loadData();
            }
        });
    }

    private void initView() {
        initialXRecyclerView(xrefreshview, true, false);
        initialRecyclerViewLinearLayout(recyclerView);

    }

    @Override
    protected View getLoadingTargetView() {
        return xrefreshview;
    }

    @Override
    public void onError() {
        // Reopens the fans list's follow gate so that a failed follow request does not leave the
        // button dead.
        isPraise = true;
        if (xrefreshview != null)
            requestError(fansListAdapter.getDatas(), xrefreshview);
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        if (xrefreshview != null) {
            requestSuccess(fansListAdapter.getDatas(), xrefreshview);
            // Codes 430 and 440 carry a page of rows. A load-more page is appended and any other
            // page replaces the list, while a null result leaves the rows unchanged. judgeCanLoad
            // then receives both the page and the full list.
            if (requestCode == 430 ||
                    requestCode == 440) {
                List<FansBean> result = (List<FansBean>) object;
                if (isLoadMore) {
                    if (result != null) {
                        fansListAdapter.getDatas().addAll(result);
                        fansListAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (result != null) {
                        fansListAdapter.setDatas(result);
                        fansListAdapter.notifyDataSetChanged();
                    }
                }

                judgeCanLoad(result, xrefreshview, fansListAdapter.getDatas());
            }

            // Code 450 confirms a follow change. The follow list (type 1) re-requests from cursor
            // "0" through refresh(). The fans list keeps its rows and flips the tapped row's state
            // locally.
            if (requestCode == 450) {
                HttpResult result = (HttpResult) object;
                ToastUtils.showMessage(this, attentionType == 1 ? "关注成功" : "取消关注成功");
                if (type == 1) {
                    this.refresh();
                }else {
                    refreshAttentionData(fansBeanData.getUserId());
                }
                LogUtils.i(attentionType == 1 ? "关注成功" : "取消关注成功");
                // Other screens learn of the change through EventBus: attentionType (1 or -1) and
                // the id the request targeted (the follow list's anchor id, the fans list's userId).
                EventBus.getDefault().post(new EventCenter<>(360, new AttentionBean(attentionType, type == 1 ? "" + fansBeanData.getAnchorId() : fansBeanData.getUserId())));
                // Reopened only after fansBeanData has been read, so the gate stays closed for the
                // whole round trip.
                isPraise = true;

            }
        }
    }

    /**
     * Every row whose userId equals the given one toggles: 0 becomes 2, and any other value
     * becomes 0. For example, a mutual row at 2 shows 0 after unfollowing, and a row at 0 shows 2
     * after following back.
     */
    private void refreshAttentionData(String userId) {
        List<FansBean> fansBeanList = fansListAdapter.getDatas();
        for (FansBean fansBean : fansBeanList) {
            if (fansBean.getUserId().equals(userId)) {
                if (fansBean.getIsFollow() == 0) {
                    fansBean.setIsFollow(2);
                }else {
                    fansBean.setIsFollow(0);
                }
            }
        }
        fansListAdapter.notifyDataSetChanged();
    }


    @Override
    public void refresh() {
        super.refresh();
        // Clears the load-complete flag so that a list which had reached its end can page again
        // after the refresh.
        xrefreshview.setLoadComplete(false);
        if (tvTitle.getText().toString().equals("粉丝")) {
            userInfoPresenter.initialFansInfo(UserInfo.getUser().getId(),"0");
        }else if (tvTitle.getText().toString().equals("关注")) {
            userInfoPresenter.initialAttentionInfo(UserInfo.getUser().getId(), "0");
        }
    }

    @Override
    public void load() {
        super.load();
        // With no rows there is no cursor, so no request is sent. Otherwise the last row's id is
        // the cursor: for rows with ids 11, 12 and 15, the next page is requested after "15".
        if (fansListAdapter.getDatas().size() > 0) {
            List<FansBean> fansListAdapterDatas = fansListAdapter.getDatas();
            if (tvTitle.getText().toString().equals("粉丝")) {
                userInfoPresenter.initialFansInfo(UserInfo.getUser().getId(),"" + fansListAdapterDatas.get(fansListAdapter.getDatas().size() - 1).getId());
            }else if (tvTitle.getText().toString().equals("关注")) {
                userInfoPresenter.initialAttentionInfo(UserInfo.getUser().getId(), "" + fansListAdapterDatas.get(fansListAdapter.getDatas().size() - 1).getId());
            }
        }
    }

    @Override
    protected void initVaryViewHelper() {
        xrefreshview = ((XRefreshView)findViewById(R.id.xrefreshview));
        recyclerView = ((RecyclerView)findViewById(R.id.recycleview));
    }
}
