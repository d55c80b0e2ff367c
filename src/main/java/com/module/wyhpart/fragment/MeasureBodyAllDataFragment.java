/*
 * Shows the logged-in user's body measurement records as a paged list under a fixed title, with a
 * back button that closes the host activity. Each request goes through
 * MeasureBodyPresenterImpl.initialMeasureData with a cursor, "3010", the user id and an empty
 * string. Cursor 0 asks for the first page, and each later page uses the id of the last record
 * shown. Answers of type 370 are appended during a load-more and replace the list otherwise.
 * refresh() also resets the load-complete flag so paging can start again.
 */
package com.module.wyhpart.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.module.wyhpart.R;
import com.module.wyhpart.adapter.MeasureBodyAdapter;
import com.module.wyhpart.base.UIWYHHelper;
import com.module.wyhpart.mvp.presenter.impl.MeasureBodyPresenterImpl;
import com.module.wyhpart.mvp.view.DiscoverView;
import com.brinonor.library.base.BaseFragment;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.helper.user.UserInfo;
import com.brinonor.library.rx.bean.measurebody.MeasureBodyBean;

import java.util.List;

public class MeasureBodyAllDataFragment extends BaseFragment implements DiscoverView {

    private XRefreshView xrefreshview;
    private RecyclerView recycler_view;
    private MeasureBodyAdapter measureBodyAdapter;
    private MeasureBodyPresenterImpl measureBodyPresenter;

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
        return xrefreshview;
    }

    @Override
    protected void initViewsAndEvents() {
        UIWYHHelper.setTitle(getActivity(), "数据报告", 18);
        UIWYHHelper.setLeftBackClick(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back click finishes the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });
        initView();
        // initView must come first, because initData attaches the load-more footer to
        // measureBodyAdapter, which initView creates.
        initData();
        measureBodyPresenter = new MeasureBodyPresenterImpl(getActivity());
        measureBodyPresenter.attach(this);
        toggleShowNewLoading(true);
        measureBodyPresenter.initialMeasureData(0, "3010", UserInfo.getUser().getId(), "");
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    public void initFindView() {
        // The BaseFragment lookups run before this fragment's own views are found.
        super.initFindView();
        xrefreshview = (XRefreshView) mainView.findViewById(R.id.xrefreshview);
        recycler_view = (RecyclerView) mainView.findViewById(R.id.recycler_view);
    }

    private void initView() {
        initialXRecyclerView(xrefreshview, true, false);
        initialRecyclerViewLinearLayout(recycler_view);
        measureBodyAdapter = new MeasureBodyAdapter(getActivity(), true);
        recycler_view.setAdapter(measureBodyAdapter);
    }

    private void initData() {
        // A retry from the footer calls loadData, the same path a normal load-more uses.
        measureBodyAdapter.setCustomLoadMoreView(new XRefreshViewFooter(getActivity()) {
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

    @Override
    public void onError() {
        if (xrefreshview != null)
            requestError(measureBodyAdapter.getDatas(), xrefreshview);
    }

    @Override
    public void onSuccess(int type, Object data) {
        if (xrefreshview != null) {
            // requestSuccess runs before the type check, so every successful answer clears the
            // loading state.
            requestSuccess(measureBodyAdapter.getDatas(), xrefreshview);
            if (type == 370) {
                List<MeasureBodyBean> result = (List<MeasureBodyBean>) data;
                // isLoadMore decides between appending and replacing. A null result changes
                // nothing in either branch.
                if (isLoadMore) {
                    if (result != null) {
                        measureBodyAdapter.getDatas().addAll(result);
                        measureBodyAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (result != null) {
                        measureBodyAdapter.setDatas(result);
                        measureBodyAdapter.notifyDataSetChanged();
                    }
                }
                // judgeCanLoad runs even for a null result, so the footer still learns whether
                // more pages exist.
                judgeCanLoad(result, xrefreshview, measureBodyAdapter.getDatas());
            }
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Clearing load-complete lets load-more work again after an earlier page marked the end of
        // the list.
        xrefreshview.setLoadComplete(false);
        measureBodyPresenter.initialMeasureData(0, "3010", UserInfo.getUser().getId(), "");
    }

    @Override
    public void load() {
        super.load();
        // With no records shown there is no last id to page from, so no request is sent.
        if (measureBodyAdapter.getDatas().size() > 0) {
            List<MeasureBodyBean> measureBodyAdapterDatas = measureBodyAdapter.getDatas();
            // The cursor is the last record's id turned into text and parsed back: an id of 57
            // gives "57" and then 57. An id that is not a whole number makes parseInt throw
            // NumberFormatException.
            measureBodyPresenter.initialMeasureData(Integer.parseInt(measureBodyAdapterDatas.get(measureBodyAdapter.getDatas().size() - 1).getId() + ""), "3010", UserInfo.getUser().getId(), "");
        }
    }
}
