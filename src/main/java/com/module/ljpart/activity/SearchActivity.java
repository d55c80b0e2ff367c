/*
 * Search screen that fills two flow layouts with the same fixed list of tag words. Tapping any tag
 * copies its word into the search box and turns the text white. The clean action empties only the
 * top layout, and cancel closes the screen.
 */
package com.module.ljpart.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mzule.activityrouter.annotation.Router;
import com.module.ljpart.R;
import com.module.ljpart.view.FlowLayout;
import com.brinonor.library.base.BaseActivity;
import com.brinonor.library.base.BaseAppCompatActivity;
import com.brinonor.library.helper.EventCenter;

/**
 * Registered with the router under the name "search", so it can be opened by that route.
 */
@Router("search")
public class SearchActivity extends BaseActivity {

    private FlowLayout mFlowLayoutTop;
    private FlowLayout mFlowLayoutBottom;
    private LayoutInflater mInflater;

    /**
     * Tag words shown in both layouts. "跑步" appears twice, so it produces two tags in each layout.
     */
    private String[] mVals = new String[] { "马甲线", "腹肌", "减脂", "瑜伽垫",
            "弹力带", "跑步", "跳绳", "食谱", "励志", "跑步" };
    private EditText editText;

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
        return R.layout.module_lj_activity_search;
    }

    @Override
    protected void initViewsAndEvents() {
        editText = ((EditText)findViewById(R.id.et_search));
        mInflater = LayoutInflater.from(this);
        mFlowLayoutTop = (FlowLayout) findViewById(R.id.flowlayout_top);
        mFlowLayoutBottom = (FlowLayout) findViewById(R.id.flowlayout_bottom);
        for (int i = 0; i < mVals.length; i++)
        {
            // Each word gets two separate views because a view can have only one parent. Both are
            // inflated against mFlowLayoutTop with attachToRoot false, which only supplies layout
            // parameters; the addView calls below do the attaching.
            TextView tv1 = (TextView) mInflater.inflate(R.layout.module_lj_view_search_tv,
                    mFlowLayoutTop, false);
            tv1.setText(mVals[i]);

            TextView tv2 = (TextView) mInflater.inflate(R.layout.module_lj_view_search_tv,
                    mFlowLayoutTop, false);
            tv2.setText(mVals[i]);

            // The word is held in locals that the anonymous click listeners capture, so each tag
            // writes its own word into the box.
            String s = tv1.getText().toString();
            String b = tv2.getText().toString();
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editText.setText(s);
                    editText.setTextColor(getResources().getColor(R.color.white));
                }
            });
            tv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editText.setText(b);
                    editText.setTextColor(getResources().getColor(R.color.white));
                }
            });

            mFlowLayoutTop.addView(tv1);
            mFlowLayoutBottom.addView(tv2);
        }

        findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the top tags are removed. The bottom layout keeps its tags, and nothing
                // re-adds the top ones while this screen is open.
                mFlowLayoutTop.removeAllViews();
            }
        });
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
