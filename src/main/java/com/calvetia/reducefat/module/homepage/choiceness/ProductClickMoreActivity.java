/*
 * Shows the hot products of one section as a grid, using the sectionId and title extras from the
 * launching Intent. initViewsAndEvents shows a wait dialog and calls getProductMore, and each
 * pull-to-refresh calls it again. Each non-empty reply replaces conList and binds a new
 * HotProductAdapter of type 1. Pull-to-load-more sends no request, so the list is not paged.
 */
package com.calvetia.reducefat.module.homepage.choiceness;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.hzlh.sdk.net.CallBack;
import com.brinonor.library.base.BaseActivity;
import com.brinonor.library.base.BaseAppCompatActivity;
import com.brinonor.library.helper.EventCenter;
import com.calvetia.reducefat.Api.recommend.HotProductBean;
import com.calvetia.reducefat.Api.recommend.RecommendApi;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:产品更多
 */

public class ProductClickMoreActivity extends BaseActivity {


    private HotProductAdapter hotProductAdapter;
    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    private TextView tvTitle;
    private String id;
    /**
     * Holds only the latest non-empty reply; it is cleared just before the new items are added.
     */
    private List<HotProductBean.Con> conList = new ArrayList<>();

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected int getContentViewLayoutID() {
        return R.layout.activity_hotproduct;
    }

    @Override
    protected void initViewsAndEvents() {
        xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        initialXRecyclerView(xRefreshView,true,false);
        initialRecyclerViewGrid(recyclerView);
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // id must be set before the getProductMore call below, which sends it with the request.
        // The refresh listener is registered after this first call.
        id = getIntent().getStringExtra("sectionId");
        tvTitle.setText(""+getIntent().getStringExtra("title"));
        DialogUtils.showWaitDialog(this,"正在加载...");
        getProductMore();
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                getProductMore();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }
        });
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    private void getProductMore() {
        RecommendApi recommendApi = new RecommendApi();
        recommendApi.getHotProductMore(this, id, new CallBack<HotProductBean>(this) {
            @Override
            public void onResultOk(HotProductBean result) {
                super.onResultOk(result);
                DialogUtils.dismissDialog();
                // A reply with an empty con list leaves the previous products and adapter in
                // place. The wait dialog is dismissed and the refresh indicator stopped in either
                // case.
                if (result != null && result.getCon().size() > 0) {
                    conList.clear();
                    conList.addAll(result.getCon());
                    // A new adapter of type 1 is built on every non-empty reply, matching the
                    // HotProductBean.Con elements in conList.
                    hotProductAdapter = new HotProductAdapter(ProductClickMoreActivity.this,"",1);
                    hotProductAdapter.setDatas(conList);
                    recyclerView.setAdapter(hotProductAdapter);
                    hotProductAdapter.notifyDataSetChanged();
                }
                // Stopped after every successful reply, empty or not, so the pull indicator does
                // not stay on screen.
                xRefreshView.stopRefresh();
            }
        });
    }
}
