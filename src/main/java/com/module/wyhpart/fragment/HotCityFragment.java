/*
 * Shows a ranking strip above a list of discover comments, titled from the launching activity's
 * intent extras. initViewsAndEvents builds the list, then the adapter, then its header, and only
 * then creates two presenters that report back to this fragment as their DiscoverView. Each
 * presenter gets one request: the anchor ranking by RankType.RMB and RankType.DAY, and the
 * discover comment list. Both answers arrive through onSuccess and are told apart by type code:
 * 220 fills the horizontal header and 190 replaces the comment list. Pulling to refresh sends the
 * same two requests again.
 */
package com.module.wyhpart.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.calvetia.reducefat.Api.rank.RankType;
import com.module.wyhpart.R;
import com.module.wyhpart.adapter.DiscoverBottomAdapter;
import com.module.wyhpart.base.UIWYHHelper;
import com.module.wyhpart.mvp.presenter.impl.DiscoverCategoryContentPresenterImpl;
import com.module.wyhpart.mvp.presenter.impl.DiscoverPresenterImpl;
import com.module.wyhpart.mvp.view.DiscoverView;
import com.brinonor.library.base.BaseFragment;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.helper.HorizontalList;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.rx.bean.discover.AnchorRankingBean;
import com.brinonor.library.rx.bean.discover.DiscoverCommentBean;

import java.util.ArrayList;
import java.util.List;

public class HotCityFragment extends BaseFragment implements DiscoverView {

    private DiscoverPresenterImpl discoverPresenter;
    private DiscoverCategoryContentPresenterImpl discoverCategoryContentPresenter;

    private XRefreshView xrefreshview;
    private RecyclerView recycler_view;
    DiscoverBottomAdapter discoverBottomAdapter;

    private String title;
    private int channelId;
    private HorizontalList horizontalList;
    /**
     * Header inflated by the adapter; it is kept only so horizontalList can be found inside it.
     */
    private View headerView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.module_wyh_layout_popularity;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // getExtras() returns null when the intent carries no extras, so this line needs the
        // launching intent to supply them.
        title= getActivity().getIntent().getExtras().getString("discover_top_content_name");
        channelId = getActivity().getIntent().getExtras().getInt("discover_top_content_id");
        UIWYHHelper.setTitle(getActivity(), title, 18);
        initView();
        initData();
        // initHead must run after initData, because it calls setHeaderView on
        // discoverBottomAdapter, which is still null before initData.
        initHead();
        // The presenters are created after the views, adapter and header exist, because onSuccess
        // writes to horizontalList and discoverBottomAdapter.
        discoverCategoryContentPresenter=new DiscoverCategoryContentPresenterImpl(getActivity());
        discoverCategoryContentPresenter.attach(this);
        discoverCategoryContentPresenter.initialAnchorRankingContentData(RankType.RMB, RankType.DAY);
        discoverPresenter=new DiscoverPresenterImpl(getActivity());
        discoverPresenter.attach(this);
        // The last argument swaps a stored anchor id of "0" for "-1" and passes any other id
        // unchanged: "0" becomes "-1", while "385" is sent as "385".
        discoverPresenter.initialDiscoverCommentData("16", "0",
                null, "0".equals(UserInfo.getAnchorpersonUserId()) ? "-1" : UserInfo.getAnchorpersonUserId());

    }

    @Override
    public void initFindView() {
        xrefreshview = (XRefreshView) mainView.findViewById(R.id.xrefreshview);
        recycler_view = (RecyclerView) mainView.findViewById(R.id.recycler_view);
    }

    private void initView() {
        initialRecyclerViewLinearLayout(recycler_view);
        initialXRecyclerView(xrefreshview,true,false);
    }

    private void initData() {
        // The praise and attention overrides are empty, so the adapter's calls to them have no
        // effect on this screen.
        discoverBottomAdapter = new DiscoverBottomAdapter(getActivity()){

            @Override
            public void praise(DiscoverCommentBean discoverCommentBean) {

            }

            @Override
            public void attention(DiscoverCommentBean discoverCommentBean) {

            }
        };
        recycler_view.setAdapter(discoverBottomAdapter);
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh repeats both startup requests with the same arguments, so the header
                // and the list are reloaded together.
                discoverCategoryContentPresenter.initialAnchorRankingContentData(RankType.RMB, RankType.DAY);
                discoverPresenter.initialDiscoverCommentData("16", "0", null, "0".equals(UserInfo.getAnchorpersonUserId()) ? "-1" : UserInfo.getAnchorpersonUserId());
            }

            @Override
            public void onLoadMore(boolean isSilence) {

            }
        });
    }

    private void initHead() {
        // setHeaderView returns the header it attached to recycler_view, and the ranking strip is
        // looked up inside that view.
        headerView=discoverBottomAdapter.setHeaderView(R.layout.module_wyh_layout_hotcity_head,recycler_view);
        horizontalList = (HorizontalList) headerView.findViewById(R.id.horizontalList);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    public void onError() {
        // Only the refresh indicator stops here; the header and list keep whatever they showed
        // before.
        xrefreshview.stopRefresh();
    }

    @Override
    public void onSuccess(int type, Object data) {
        // The indicator stops on every answer, even when data is null or the type code is not
        // handled below.
        xrefreshview.stopRefresh();
        if (data!=null){
            if (type==220){
                List<AnchorRankingBean> list= (List<AnchorRankingBean>) data;
                // The first ten entries are copied into a new list: 25 ranked anchors give indices
                // 0 to 9, and 4 anchors give all four.
                List<AnchorRankingBean> newList=new ArrayList<AnchorRankingBean>();
                // The header shows at most the first ten ranked anchors
                for (int i=0;i<10 && i<list.size();i++){
                    newList.add(list.get(i));
                }
                horizontalList.setAttentionUrl(newList);
            }else if (type==190){
                List<DiscoverCommentBean> listData= (List<DiscoverCommentBean>) data;
                // Comment results replace the adapter's data rather than append to it, which
                // matches a refresh.
                discoverBottomAdapter.setDatas(listData);
                discoverBottomAdapter.notifyDataSetChanged();
            }
        }
    }
}
