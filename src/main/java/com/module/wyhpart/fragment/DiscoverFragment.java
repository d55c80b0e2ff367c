/*
 * Drives the discover screen: a pull-to-refresh list of posts whose header holds a four-column
 * grid of category tiles. DiscoverPresenterImpl is attached to this fragment as its view and
 * reports back through onSuccess and onError, with an event code naming the request that finished:
 * 100 fills the tile grid, 190 fills or extends the post list, and 310 and 330 confirm a praise or
 * a follow. EventBus events from other screens (140, 230, 260, 320, 340, 420) either open a
 * category page or patch rows the bottom adapter already holds, so most changes need no refetch.
 * The adapters must exist before the header is attached, and both must be ready before the
 * presenter is created, which is the order initViewsAndEvents keeps.
 */
package com.module.wyhpart.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.github.mzule.activityrouter.router.Routers;
import com.module.wyhpart.R;
import com.module.wyhpart.adapter.DiscoverBottomAdapter;
import com.module.wyhpart.adapter.DiscoverTopAdapter;
import com.module.wyhpart.base.SimpleBackWYHPage;
import com.module.wyhpart.base.UIWYHHelper;
import com.module.wyhpart.mvp.presenter.impl.DiscoverPresenterImpl;
import com.module.wyhpart.mvp.view.DiscoverView;
import com.brinonor.library.base.BaseFragment;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.bean.AttentionBean;
import com.brinonor.library.rx.bean.DiscoverContentBean;
import com.brinonor.library.rx.bean.PraiseBean;
import com.brinonor.library.rx.bean.TestBean;
import com.brinonor.library.rx.bean.discover.DiscoverCommentBean;
import com.brinonor.library.rx.bean.discover.DiscoverDetailsBean;
import com.brinonor.library.utils.Constants;
import com.brinonor.library.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends BaseFragment implements DiscoverView {
    private XRefreshView xrefreshview;
    private RecyclerView recycler_view_top;//首页顶部的列表
    private RecyclerView recycler_view_bottom;

    DiscoverTopAdapter discoverTopAdapter;
    DiscoverBottomAdapter discoverBottomAdapter;

    private DiscoverPresenterImpl discoverPresenter;

    /**
     * Untrimmed copy of the last category list received; the grid itself may show a shortened
     * version with an extra "all" tile.
     */
    private List<TestBean> topList = new ArrayList<>();

    /**
     * Id of the post whose praise request is in flight; the praise response gives only tag and
     * sum, so onSuccess uses this id to find the row.
     */
    private int praiseId = 0;

    /**
     * Discussant whose follow state is being changed; used to toggle rows locally after success
     * and sent on in event 360.
     */
    private String attentionId;

    /**
     * 1 while a follow is pending, -1 while an unfollow is pending; picks the toast text and
     * travels in event 360.
     */
    private int attentionType = 0;

    private View headerView;

    /**
     * These flags let only one praise request and one follow request run at a time. Each is set
     * back to true on its success code (310 / 330), on a failed request, or when the user is sent
     * to log in.
     */
    private boolean isPraise = true;
    private boolean isAttetion = true;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.module_wyh_layout_discover;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected View getLoadingTargetView() {
        return xrefreshview;
    }

    @Override
    protected void initViewsAndEvents() {
        initView();
        initData();
        initHead();
        // The presenter is created only after views and adapters exist, because its callbacks
        // write straight into them.
        discoverPresenter = new DiscoverPresenterImpl(getActivity());
        discoverPresenter.attach(this);
        toggleShowNewLoading(true);
        refreshData();

    }

    /**
     * 初始化头部数据
     */
    private void initHead() {
        // The returned header contains the top grid, so the tiles scroll inside the post list;
        // discoverBottomAdapter must already exist, which is why initData runs before this.
        headerView = discoverBottomAdapter.setHeaderView(R.layout.module_wyh_activity_discover_head, recycler_view_bottom);
        recycler_view_top = (RecyclerView) headerView.findViewById(R.id.recycler_view_top);
        // Four tiles per row, which is why the trimmed list in onSuccess ends with eight tiles.
        initialRecyclerViewGrid(recycler_view_top, 4);
        recycler_view_top.setAdapter(discoverTopAdapter);
    }

    @Override
    public void initFindView() {
        xrefreshview = (XRefreshView) mainView.findViewById(R.id.xrefreshview);
        recycler_view_bottom = (RecyclerView) mainView.findViewById(R.id.recycler_view_bottom);
    }

    private void initView() {
        initialXRecyclerView(xrefreshview, true, true);
        initialRecyclerViewLinearLayout(recycler_view_bottom);
    }

    private void initData() {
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
        discoverTopAdapter = new DiscoverTopAdapter(getActivity());

        discoverBottomAdapter = new DiscoverBottomAdapter(getActivity()) {
            @Override
            public void praise(DiscoverCommentBean data) {
                // The flag is cleared before the login check, so further taps are ignored while a
                // praise request is pending.
                if (isPraise) {
                    isPraise = false;
                    if (Constants.isLogin && UserInfo.getUser() != null && UserInfo.getUser().getId() != null) {//如果已经登录
                        // Saved because the success callback for code 310 has no other way to know
                        // which post was praised.
                        praiseId = data.getId();
                        discoverPresenter.initialUpdatePraise(data.getId() + "", "3010", "16", UserInfo.getUser().getId());
                    } else {//没有登录就去登录
                        isPraise = true;
                        Routers.open(getActivity(), "wyhpart://login_by_phone");
                    }
                }

            }

            @Override
            public void attention(DiscoverCommentBean data) {
                if (isAttetion) {
                    isAttetion = false;
                    if (Constants.isLogin && UserInfo.getUser() != null && UserInfo.getUser().getId() != null) {//如果已经登录
                        attentionId = data.getDiscussantId();
                        // isFollow 0 means not yet followed, so "1" is sent and type 1 kept; any
                        // other value unfollows with "0" and type -1.
                        if (data.getIsFollow() == 0) {//去关注
                            attentionType = 1;
                            discoverPresenter.initialUpdateAttention(data.getDiscussantId() + "", "1", UserInfo.getUser().getId());
                        } else {//取消关注
                            attentionType = -1;
                            discoverPresenter.initialUpdateAttention(data.getDiscussantId() + "", "0", UserInfo.getUser().getId());
                        }
                    } else {//没有登录就去登录
                        isAttetion = true;
                        Routers.open(getActivity(), "wyhpart://login_by_phone");
                    }
                }
            }
        };

        //打开车友
        discoverBottomAdapter.setGo2User(true);
        // Tapping the footer's retry calls loadData, the same path as pulling up.
        discoverBottomAdapter.setCustomLoadMoreView(new XRefreshViewFooter(getActivity()) {
            @Override
            public void loadMoreAgain() {
                loadData();
            }
        });
        recycler_view_bottom.setAdapter(discoverBottomAdapter);

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        int code = eventCenter.getEventCode();
        // Event 140 carries the tapped tile; its id and name go into the bundle for the opened
        // page and its type chooses the page. Types 22, 20, 21 and 52 share one page, type 8 is
        // the "all" tile built in onSuccess with id -1, and any other type opens nothing.
        if (code == 140) {
            TestBean dataBean = (TestBean) eventCenter.getData();
            Bundle bundle = new Bundle();

            bundle.putInt("discover_top_content_id", dataBean.getId());
            bundle.putString("discover_top_content_name", dataBean.getName());

            if (dataBean.getType() == 60) {//人气
                UIWYHHelper.jumpBlankAcitivty(getActivity(), SimpleBackWYHPage.POPULARITY, bundle);
            } else if (dataBean.getType() == 22 || dataBean.getType() == 20 || dataBean.getType() == 21 || dataBean.getType() == 52) {
                UIWYHHelper.jumpBlankAcitivty(getActivity(), SimpleBackWYHPage.DISCOVERINSIDETYPE2, bundle);
            } else if (dataBean.getType() == 23) {//热议
                UIWYHHelper.jumpBlankAcitivty(getActivity(), SimpleBackWYHPage.HOTTALK, bundle);
            } else if (dataBean.getType() == 40) {
                UIWYHHelper.jumpBlankAcitivty(getActivity(), SimpleBackWYHPage.HOTCITY, bundle);
            } else if (dataBean.getType() == 8) {//全部
                UIWYHHelper.jumpBlankAcitivty(getActivity(), SimpleBackWYHPage.DISCOVERTOPALL, bundle);
            }
        } else if (code == 230) {//刷新发现
            // Event 230 asks for a fresh first page: the refresh header is shown and posts are
            // requested from cursor "0".
            xrefreshview.startRefresh();
            // An anchor id of "0" is sent as "-1"; any other value is sent unchanged.
            discoverPresenter.initialDiscoverCommentData("16", "0", null, "0".equals(UserInfo.getAnchorpersonUserId()) ? "-1" : UserInfo.getAnchorpersonUserId());//车友发布的内容
        } else if (code == 260) {
            // Event 260 reports a comment posted on another screen; only the matching row is
            // patched.
            DiscoverContentBean dataBean = (DiscoverContentBean) eventCenter.getData();
            refreshContentData(dataBean);
        } else if (code == 320) {
            // A praise change from another screen takes the same path as the local 310 result.
            PraiseBean dataBean = (PraiseBean) eventCenter.getData();
            refreshData(dataBean);
        } else if (code == 340) {
            // The bean's attention id names the discussant whose rows are toggled.
            AttentionBean dataBean = (AttentionBean) eventCenter.getData();
            String type = dataBean.getAttentionId();
            refreshAttentionData(type);
        } else if (code == 420) {
            // The event data is an Integer post id and is unboxed here.
            int countId = (Integer) eventCenter.getData();
            refreshClickCount(countId);
        }
    }

    @Override
    public void onSuccess(int eventCode, Object data) {
        // Ends the loading and refresh state first, passing the post list when it has rows and the
        // tile list otherwise.
        requestSuccess(discoverBottomAdapter.getDatas().size() != 0 ? discoverBottomAdapter.getDatas() : discoverTopAdapter.getDatas().size() != 0 ? discoverTopAdapter.getDatas() : discoverTopAdapter.getDatas(), xrefreshview);

        if (eventCode == 100) {
            List<TestBean> dataList = (List<TestBean>) data;
            topList.clear();
            topList.addAll(dataList);
            int dataSize = dataList.size();
            // Lists of seven or fewer tiles, or exactly eight, are shown whole. Longer ones are
            // cut from the end to seven and get an "all" tile: for ten tiles the loop removes
            // three, leaving seven, and the added tile makes eight, two full rows of four.
            if (dataSize != 8 && dataSize > 7) {
                for (int i = 0; i < dataSize - 7; i++) {
                    dataList.remove(dataList.size() - 1);
                }
                //超过8个时只保留7个，并在最后显示"全部"
                dataList.add(new TestBean(-1, getActivity().getResources().getString(R.string.module_wyh_all), "", 8));
            }
            discoverTopAdapter.setDatas(dataList);
            discoverTopAdapter.notifyDataSetChanged();
        } else if (eventCode == 190) {
            List<DiscoverCommentBean> dataList = (List<DiscoverCommentBean>) data;
            // isLoadMore comes from the base class and decides whether the page is appended or
            // replaces the list; a null page changes neither.
            if (isLoadMore) {
                if (dataList != null) {
                    discoverBottomAdapter.getDatas().addAll(dataList);
                    discoverBottomAdapter.notifyDataSetChanged();
                }
            } else {
                if (dataList != null) {
                    discoverBottomAdapter.setDatas(dataList);
                    discoverBottomAdapter.notifyDataSetChanged();
                }
            }
            // Runs even for a null page, so an empty result still marks loading as finished.
            judgeCanLoad(dataList, xrefreshview);//刷新没有数据也应该有底部的显示
        } else if (eventCode == 310) {
            HttpResult<String> praiseData = (HttpResult<String>) data;
            // Tag and sum come from the response, the post id from praiseId saved when the request
            // was sent.
            refreshData(new PraiseBean(praiseData.getTag(), praiseId, praiseData.getSum()));
            isPraise = true;
        } else if (eventCode == 330) {
            HttpResult dataBean = (HttpResult) data;
            // The server confirmed the change, so matching rows are toggled locally and event 360
            // tells other screens the new state before the flag is released.
            refreshAttentionData(attentionId);
            ToastUtils.showMessage(getActivity(), attentionType == 1 ? "关注成功" : "取消关注成功");
            EventBus.getDefault().post(new EventCenter<AttentionBean>(360, new AttentionBean(attentionType, attentionId)));
            isAttetion = true;
        }
    }

    /**
     * 本地刷新关注状态
     *
     * @param type
     */
    private void refreshAttentionData(String type) {
        // Every row by the discussant is flipped, not only the first, since one person can have
        // several posts; 0 becomes 1 and any other value becomes 0.
        List<DiscoverCommentBean> list = discoverBottomAdapter.getDatas();
        for (DiscoverCommentBean discoverCommentBean : list) {
            if (discoverCommentBean.getDiscussantId().equals(type)) {
                if (discoverCommentBean.getIsFollow() == 0) {//去关注
                    discoverCommentBean.setIsFollow(1);
                } else {//取消关注
                    discoverCommentBean.setIsFollow(0);
                }
            }
        }
        discoverBottomAdapter.notifyDataSetChanged();
    }

    /**
     * 本地刷新评论数据
     */
    private void refreshContentData(DiscoverContentBean discoverInsideBean) {
        List<DiscoverCommentBean> list = discoverBottomAdapter.getDatas();
        for (DiscoverCommentBean discoverCommentBean : list) {
            if (discoverCommentBean.getId() == discoverInsideBean.getId()) {//当前更新的简介
                // The matched post's detailsCount always goes up by one, but the reply itself is
                // appended only when the event says the post is not past three replies.
                discoverCommentBean.setDetailsCount(discoverCommentBean.getDetailsCount() + 1);
                if (!discoverInsideBean.isOverThree()) {//不超过三个的话才会在本地添加数据
                    List<DiscoverDetailsBean> commentsDatas = discoverCommentBean.getDetails();
                    // A row with no details list gets a new one, which is stored back into the row
                    // below.
                    if (commentsDatas == null) {
                        commentsDatas = new ArrayList<>();
                    }
                    DiscoverDetailsBean details = new DiscoverDetailsBean();

                    details.setContent(discoverInsideBean.getContent());
                    details.setDiscussantId(discoverInsideBean.getDiscussantId());
                    details.setDiscussantName(discoverInsideBean.getDiscussantName());
                    details.setReplyUserId(discoverInsideBean.getReplyUserId());
                    details.setReplyUserName(discoverInsideBean.getReplyUserName());

                    commentsDatas.add(details);
                    discoverCommentBean.setDetails(commentsDatas);
                }
                // Only the first row with this id is updated.
                break;
            }
        }
        discoverBottomAdapter.notifyDataSetChanged();
    }

    /**
     * 本地增加点击量
     *
     * @param countId
     */
    private void refreshClickCount(int countId) {
        List<DiscoverCommentBean> list = discoverBottomAdapter.getDatas();
        for (DiscoverCommentBean discoverCommentBean : list) {
            if (discoverCommentBean.getId() == countId) {//当前点击的文章
                // The click count of the first post with this id rises by one; other rows are
                // untouched.
                discoverCommentBean.setClickCount(discoverCommentBean.getClickCount() + 1);
                break;
            }
        }
        discoverBottomAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新点赞状态
     *
     * @param praiseBean
     */
    private void refreshData(PraiseBean praiseBean) {
        List<DiscoverCommentBean> list = discoverBottomAdapter.getDatas();
        for (DiscoverCommentBean discoverCommentBean : list) {
            if (discoverCommentBean.getId() == praiseBean.getId()) {//当前点赞的文章
                // A tag of 1 marks the post praised with "1", any other tag clears it with "0";
                // the count is taken from the bean, not incremented.
                if (praiseBean.getTag() == 1) {//已点赞
                    discoverCommentBean.setIsPraise("1");
                } else {
                    discoverCommentBean.setIsPraise("0");
                }
                discoverCommentBean.setPraiseCount(praiseBean.getSum());
                break;
            }
        }
        discoverBottomAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError() {
        // Ends the loading state as onSuccess does, then releases both busy flags so a failed
        // praise or follow can be tried again.
        requestError(discoverBottomAdapter.getDatas().size() != 0 ? discoverBottomAdapter.getDatas() : discoverTopAdapter.getDatas().size() != 0 ? discoverTopAdapter.getDatas() : discoverTopAdapter.getDatas(), xrefreshview);
        // Clears the saved follow target after a failed request, unless a follow is still pending.
        if (isAttetion) {
            attentionId = "";
        }
        isPraise = true;
        isAttetion = true;
    }

    @Override
    public void refresh() {
        super.refresh();
        // Undoes a setLoadComplete(true) left by an earlier empty page so pulling up works again,
        // then requests the tiles and the first page of posts from cursor "0".
        xrefreshview.setLoadComplete(false);
        discoverPresenter.initialDiscoverTopData("3010");
        discoverPresenter.initialDiscoverCommentData("16", "0", null, "0".equals(UserInfo.getAnchorpersonUserId()) ? "-1" : UserInfo.getAnchorpersonUserId());
    }

    @Override
    public void load() {
        super.load();
        // Pages by the id of the last post held; when no posts are held, no request is made.
        if (discoverBottomAdapter.getDatas().size() != 0) {
            List<DiscoverCommentBean> discoverCommentBean = discoverBottomAdapter.getDatas();
            discoverPresenter.initialDiscoverCommentData("16", discoverCommentBean.get(discoverCommentBean.size() - 1).getId() + "", null, "0".equals(UserInfo.getAnchorpersonUserId()) ? "-1" : UserInfo.getAnchorpersonUserId());
        }
    }

    /**
     * A null or empty page marks the list fully loaded; otherwise the current load-more ends and
     * pulling up stays enabled.
     */
    public void judgeCanLoad(List<DiscoverCommentBean> advertBeen, XRefreshView xrefreshview) {
        if (advertBeen == null || advertBeen.size() == 0) {
            xrefreshview.setLoadComplete(true);
        } else {// 存在,还可以让其加载
            xrefreshview.stopLoadMore();
            xrefreshview.setPullLoadEnable(true);
        }
    }

}
