/*
 * Lists every item of the hot-content sections of the home feed. initViewsAndEvents builds the
 * list with an empty HotContentAdapter, then creates a HomePresenterImpl, attaches this activity
 * as its HomeView and asks for the home data. The reply arrives later in onSuccess, which gathers
 * the matching sections' items and hands them to the adapter. The adapter field is the state that
 * setup and callback share, so it is assigned before the request starts.
 */
package com.module.ljpart.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.module.ljpart.R;
import com.module.ljpart.adapter.HotContentAdapter;
import com.module.ljpart.mvp.presenter.impl.HomePresenterImpl;
import com.module.ljpart.mvp.view.HomeView;
import com.brinonor.library.base.BaseActivity;
import com.brinonor.library.base.BaseAppCompatActivity;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.rx.HttpResult;
import com.brinonor.library.rx.bean.discover.CategoryContentBean;
import com.brinonor.library.rx.bean.discover.CategoryContentDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页"热门内容"的更多页：读取首页数据，列出其中热门内容栏目（type 6、layout 3，与
 * HotArticleAdapter 的判断相同）的全部内容。
 */
public class HotContentActivity extends BaseActivity implements HomeView {

    /**
     * Assigned in initViewsAndEvents ahead of initialHomeData; onSuccess replaces its data.
     */
    private HotContentAdapter hotContentAdapter;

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
        return R.layout.module_lj_activity_list;
    }

    @Override
    protected void initViewsAndEvents() {
        ((TextView) findViewById(R.id.tv_title)).setText("热门内容");
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        initialRecyclerViewLinearLayout(recyclerView);
        hotContentAdapter = new HotContentAdapter(this);
        recyclerView.setAdapter(hotContentAdapter);
        HomePresenterImpl homePresenter = new HomePresenterImpl(this);
        // The view is attached before initialHomeData so that a reply has a screen to report to.
        homePresenter.attach(this);
        homePresenter.initialHomeData();
    }

    @Override
    public void onSuccess(int status, Object data) {
        // Only a result reported with status 170 and non-null data is used. Any other status is
        // ignored and leaves the list as it was.
        if (status == 170 && data != null) {
            List<CategoryContentBean> sections = ((HttpResult<List<CategoryContentBean>>) data).getCon();
            // Items of all matching sections are joined in feed order. For example, sections [type
            // 6/layout 3 with 4 items, type 2, type 6/layout 3 with 2 items] give 6 rows. A null
            // section list, or no matching section, gives an empty list, which still replaces the
            // adapter's data.
            List<CategoryContentDetailBean> items = new ArrayList<>();
            if (sections != null) {
                for (CategoryContentBean section : sections) {
                    if (section.getType() == 6 && section.getLayout() == 3 && section.getDetailList() != null) {
                        items.addAll(section.getDetailList());
                    }
                }
            }
            // The data is replaced as a whole, so a full refresh is issued rather than item-level
            // notifications.
            hotContentAdapter.setDatas(items);
            hotContentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError() {
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
