/*
 * Builds the home screen: a pull-to-refresh article list whose header holds a looping banner pager
 * and a grid of top tabs. Setup runs list, then header, then refresh listener, and finally creates
 * the presenter, attaches this fragment as its view and requests data. Every response ends the
 * refresh indicator, and a status 170 result is spread over all three adapters.
 */
package com.module.ljpart.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.jude.rollviewpager.RollPagerView;
import com.module.ljpart.R;
import com.module.ljpart.adapter.HomeTopTabAdapter;
import com.module.ljpart.adapter.HotArticleAdapter;
import com.module.ljpart.adapter.ImageLoopAdapter;
import com.module.ljpart.mvp.presenter.impl.HomePresenterImpl;
import com.module.ljpart.mvp.view.HomeView;
import com.brinonor.library.base.BaseFragment;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.bean.discover.CategoryContentBean;
import com.brinonor.library.rx.bean.home.BannerList;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 首页
 */

public class HomeFragment extends BaseFragment implements HomeView {
    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    private HotArticleAdapter hotArticleAdapter;

    private RollPagerView mViewPager;
    private RecyclerView homeTopRecycle;
    private View headView;
    private HomeTopTabAdapter homeTopTabAdapter;
    private ImageLoopAdapter imageLoopAdapter;
    /**
     * Shared with ImageLoopAdapter, which keeps this list object and refills it in setDatas.
     */
    private List<BannerList> bannerLists = new ArrayList<>();
    private HomePresenterImpl HomePresenter;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.module_lj_fragment_home;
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
        // initView must come first: initHead attaches the header through hotArticleAdapter, which
        // initView creates.
        initView();
        initHead();
        initData();
        HomePresenter = new HomePresenterImpl(getActivity());
        HomePresenter.attach(this);
        HomePresenter.initialHomeData();

    }

    private void initHead() {
        // The pager and tab grid are looked up in the returned header view, not in the fragment's
        // main view.
        headView = hotArticleAdapter.setHeaderView(R.layout.module_lj_home_head, recyclerView);
        mViewPager = (RollPagerView) headView.findViewById(R.id.viewpage);
        homeTopRecycle= (RecyclerView) headView.findViewById(R.id.home_top_recycle);
        initialRecyclerViewGrid(homeTopRecycle,4);
        // Built on the still-empty shared list, so the pager has no pages until banners arrive.
        imageLoopAdapter = new ImageLoopAdapter(getActivity(), mViewPager, bannerLists);
        mViewPager.setAdapter(imageLoopAdapter);
        homeTopTabAdapter = new HomeTopTabAdapter(getActivity());
        homeTopRecycle.setAdapter(homeTopTabAdapter);
    }

    @Override
    public void initFindView() {
        xRefreshView = (XRefreshView) mainView.findViewById(R.id.xrefreshview);
        recyclerView = (RecyclerView) mainView.findViewById(R.id.recycleview);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    private void initView() {
        initialXRecyclerView(xRefreshView, true, false);
        initialRecyclerViewLinearLayout(recyclerView);
        hotArticleAdapter = new HotArticleAdapter(getActivity());
        recyclerView.setAdapter(hotArticleAdapter);

    }

    private void initData() {

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                // HomePresenter is read when a refresh fires, not when the listener is registered,
                // so initData may run before it is assigned.
                HomePresenter.initialHomeData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }
        });
    }

    @Override
    public void onSuccess(int status, Object data) {
        // Stopped first so the indicator ends even for null data or a status other than 170, both
        // otherwise ignored.
        xRefreshView.stopRefresh();
        if (data == null)return;
        if (status==170){
            // The cast assumes a status 170 result is an HttpResult; one response carries the
            // banners, tab entries and articles.
            HttpResult<List<CategoryContentBean>>listHttpResult=(HttpResult<List<CategoryContentBean>>)data;
           imageLoopAdapter.setDatas(listHttpResult.getBannerList());
            homeTopTabAdapter.setDatas(listHttpResult.getTurnList());
            homeTopRecycle.setAdapter(homeTopTabAdapter);
            homeTopTabAdapter.notifyDataSetChanged();
            hotArticleAdapter.setDatas(listHttpResult.getCon());
            hotArticleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError() {

        // Only the indicator stops; the adapters keep their previous content.
        xRefreshView.stopRefresh();
    }
}
