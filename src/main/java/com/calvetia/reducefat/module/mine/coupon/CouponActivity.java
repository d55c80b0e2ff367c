/*
 * Shows one coupon. InitView reads the name and useRule extras from the launching intent and
 * writes them into two text views. The contentId and type extras are not read here.
 */
package com.calvetia.reducefat.module.mine.coupon;

import android.text.TextUtils;
import android.widget.TextView;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.common.AppActivity;

/**
 * 优惠券：显示传入的名称（name）和使用规则（useRule）。contentId 为礼包id，type "0" 表示从礼包打开，
 * "1" 表示从我的优惠券打开。
 */
public class CouponActivity extends AppActivity {

    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_coupon);
    }

    @Override
    protected void InitView() {
        initHeader("优惠券");
        // No fallback is applied to name, so a missing extra leaves the title text empty.
        String name = getIntent().getStringExtra("name");
        String useRule = getIntent().getStringExtra("useRule");
        ((TextView) findViewById(R.id.coupon_name_txt)).setText(name);
        ((TextView) findViewById(R.id.coupon_rule_txt)).setText(TextUtils.isEmpty(useRule) ? "无" : useRule);
    }
}
