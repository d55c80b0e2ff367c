/*
 * Shows every discover category as a four-column grid, without the trimming DiscoverFragment
 * applies to its header. It asks DiscoverPresenterImpl for the categories once, while the views
 * are set up, and fills the grid when event 100 arrives. A tap arrives as EventBus event 140 and
 * opens the page matching the tile's type, as in DiscoverFragment, except that type 8 opens
 * nothing here.
 */
package com.module.wyhpart.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.module.wyhpart.R;
import com.module.wyhpart.adapter.DiscoverTopAdapter;
import com.module.wyhpart.base.SimpleBackWYHPage;
import com.module.wyhpart.base.UIWYHHelper;
import com.module.wyhpart.mvp.presenter.impl.DiscoverPresenterImpl;
import com.module.wyhpart.mvp.view.DiscoverView;
import com.brinonor.library.base.BaseFragment;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.rx.bean.TestBean;

import java.util.List;

public class DiscoverTopAllFragment extends BaseFragment implements DiscoverView {
    private XRefreshView xrefreshview;
    private RecyclerView recycler_view;
    DiscoverTopAdapter discoverTopAdapter;
    private DiscoverPresenterImpl discoverPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.module_wyh_layout_popularity;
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
        // The title is fixed text rather than a value passed in by the caller.
        UIWYHHelper.setTitle(getActivity(), "全部", 18);
        initView();
        initData();

        discoverPresenter = new DiscoverPresenterImpl(getActivity());
        discoverPresenter.attach(this);

        // Only this one request is made; no refresh listener is set here, so the grid is filled
        // once per setup.
        discoverPresenter.initialDiscoverTopData("3010");
    }

    @Override
    public void initFindView() {
        xrefreshview = (XRefreshView) mainView.findViewById(R.id.xrefreshview);
        recycler_view = (RecyclerView) mainView.findViewById(R.id.recycler_view);
    }

    private void initView() {
        initialRecyclerViewGrid(recycler_view, 4);
        initialXRecyclerView(xrefreshview, false, false);
    }

    private void initData() {
        discoverTopAdapter = new DiscoverTopAdapter(getActivity());
        recycler_view.setAdapter(discoverTopAdapter);
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Same type-to-page mapping as DiscoverFragment, with the tile's id and name passed in the
        // bundle.
        if (eventCenter.getEventCode() == 140) {
            TestBean dataBean = (TestBean) eventCenter.getData();
            Bundle bundle = new Bundle();

            bundle.putInt("discover_top_content_id",dataBean.getId());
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

            }
        }
    }

    @Override
    public void onSuccess(int eventCode, Object data) {
        // The whole list is shown as received; any other event code is ignored.
        if (eventCode == 100) {
            List<TestBean> dataList = (List<TestBean>) data;
            discoverTopAdapter.setDatas(dataList);
            discoverTopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A failed request leaves the grid as it was and shows no message.
     */
    @Override
    public void onError() {
    }

}
