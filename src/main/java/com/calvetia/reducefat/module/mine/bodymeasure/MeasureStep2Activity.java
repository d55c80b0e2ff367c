/*
 * A birthday step screen in which three rulers pick a year, a month and a day. Each ruler's
 * reported value is shown as a whole number in its matching label. The annotated fields are bound
 * to views in activity_measure_step2. initViewsAndEvents then gives each ruler its numbers and
 * attaches a listener that writes to the label. Clicks on the back and confirm views both come to
 * OnClick.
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
import com.brinonor.library.helper.scalerule.RulerBirthdayView;
import com.brinonor.library.helper.scalerule.RulerView;
import com.calvetia.reducefat.R;

public class MeasureStep2Activity extends BaseActivity{

    @Bind(R.id.rulerView_y)
    RulerView rulerView_y;

    @Bind(R.id.rulerView_m)
    RulerView rulerView_m;

    /**
     * The day ruler is a RulerBirthdayView, yet it takes a RulerView.OnValueChangeListener below.
     */
    @Bind(R.id.rulerView_d)
    RulerBirthdayView rulerView_d;

    @Bind(R.id.tv_y)
    TextView tv_y;

    @Bind(R.id.tv_m)
    TextView tv_m;

    @Bind(R.id.tv_d)
    TextView tv_d;

    @Bind(R.id.tv_ok)
    TextView tv_ok;

    @Bind(R.id.iv_back)
    ImageView iv_back;

    /**
     * Both bound views share this handler. The switch on the view id picks the action, and an id
     * matching neither case does nothing.
     */
    @OnClick({R.id.tv_ok,R.id.iv_back})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // finish closes this step, so the screen below it in the back stack is shown
                // again.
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
        // Every id bound above must exist in this layout, or findRequiredView fails during
        // binding.
        return R.layout.activity_measure_step2;
    }

    @Override
    protected void initViewsAndEvents() {

        rulerView_y.setValue(1990, 1900, 2050, 1);
        rulerView_y.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Math.round turns the float into an int, so a reported 1990.4 displays as "1990"
                // and 1990.5 as "1991".
                tv_y.setText(Math.round(value) + "");
            }
        });

        rulerView_m.setValue(5, 1, 12, 1);
        rulerView_m.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The month label uses the same rounding, so a reported 5.0 shows as "5" rather
                // than "5.0".
                tv_m.setText(Math.round(value) + "");
            }
        });

        rulerView_d.setValue(12, 1, 31, 1);
        rulerView_d.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The day label is rounded the same way, which keeps a decimal point out of all
                // three labels.
                tv_d.setText(Math.round(value) + "");
            }
        });

    }



}
