/*
 * Shows the "more" list for recommended products. After the base class inflates the shared list
 * layout, initViewsAndEvents sets the title, makes the back arrow finish the screen and attaches
 * HotProductAdapter. No presenter is created, so the list has exactly the rows the adapter
 * supplies.
 */
package com.module.ljpart.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.module.ljpart.R;
import com.module.ljpart.adapter.HotProductAdapter;
import com.brinonor.library.base.BaseActivity;
import com.brinonor.library.base.BaseAppCompatActivity;
import com.brinonor.library.helper.EventCenter;

/**
 * 首页"好物推荐"的更多页（列表为固定的占位行）。
 */
public class HotProductActivity extends BaseActivity {

    /**
     * This hook and the hooks that follow return false or null for each optional feature the base
     * activity offers; only the layout and view setup are specific to this page.
     */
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
        ((TextView) findViewById(R.id.tv_title)).setText("好物推荐");
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        // The list passes through the base class helper before receiving its adapter, the same
        // order used on the sibling list screens.
        initialRecyclerViewLinearLayout(recyclerView);
        recyclerView.setAdapter(new HotProductAdapter(this));
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
