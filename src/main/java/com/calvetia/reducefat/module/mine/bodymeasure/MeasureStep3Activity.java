/*
 * A body-size step screen in which one ruler picks a height and another picks a weight. Each
 * ruler's reported value is written unrounded into its label. Views are bound from
 * activity_measure_step3 through the annotated fields. initViewsAndEvents gives each ruler its
 * numbers and attaches a label-updating listener. The back view closes the screen.
 */
package com.calvetia.reducefat.module.mine.bodymeasure;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.brinonor.library.base.BaseActivity;
import com.brinonor.library.base.BaseAppCompatActivity;
import com.brinonor.library.helper.EventCenter;
import com.brinonor.library.helper.scalerule.RulerView;
import com.calvetia.reducefat.R;

public class MeasureStep3Activity extends BaseActivity{

    @Bind(R.id.rulerView_height)
    RulerView rulerView_height;

    @Bind(R.id.rulerView_weight)
    RulerView rulerView_weight;

    @Bind(R.id.tv_height)
    TextView tv_height;

    @Bind(R.id.tv_weight)
    TextView tv_weight;

    @Bind(R.id.tv_ok)
    TextView tv_ok;

    @Bind(R.id.iv_back)
    ImageView iv_back;

    /**
     * The switch picks the action by the clicked view's id, and ids matching neither case fall
     * through with no effect.
     */
    @OnClick({R.id.tv_ok,R.id.iv_back})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // finish ends this activity and returns to the screen beneath it.
                finish();
                break;
            case R.id.tv_ok:
                break;
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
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
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        // The layout must contain every id bound above, or binding fails when it looks the view
        // up.
        return R.layout.activity_measure_step3;
    }

    @Override
    protected void initViewsAndEvents() {

        rulerView_height.setValue(150, 0, 300, 0.1f);
        rulerView_height.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The float is concatenated without rounding, so a reported 172.5 shows as "172.5"
                // and a whole 170 shows as "170.0".
                tv_height.setText(value + "");
            }
        });

        rulerView_weight.setValue(60, 0, 200, 0.1f);
        rulerView_weight.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Weight is shown the same way, and Java prints the shortest decimal that
                // identifies the float, so 60.3f appears as "60.3".
                tv_weight.setText(value + "");
            }
        });

    }



}
