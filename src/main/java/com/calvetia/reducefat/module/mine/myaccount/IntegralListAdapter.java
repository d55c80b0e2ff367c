/*
 * Binds each points-record row: rule name, creation time and the point change. The change is shown
 * as text with a sign in front.
 */
package com.calvetia.reducefat.module.mine.myaccount;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hzlh.sdk.util.YAdapter;
import com.calvetia.reducefat.Api.User.account.IntegralListBean;
import com.calvetia.reducefat.R;

import java.util.List;

/**
 * 积分明细：规则名称、时间、积分变动（正数前加“+”）
 */
public class IntegralListAdapter extends YAdapter<IntegralListBean.Integral> {

    public IntegralListAdapter(Context context, List<IntegralListBean.Integral> list) {
        super(context, list, R.layout.item_integral, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View v, ViewGroup parent, boolean viewIsNull) {
                IntegralListBean.Integral item = getList().get(position);
                ((TextView) v.findViewById(R.id.integral_name_txt)).setText(item.getRuleName());
                ((TextView) v.findViewById(R.id.integral_time_txt)).setText(item.getCreateTime());
                // A null value becomes empty text and then shows only "+". A value starting with
                // "-" is kept as it is, and any other gets "+", e.g. "-5" stays "-5" and "5"
                // becomes "+5".
                String count = item.getIntegral() == null ? "" : item.getIntegral();
                ((TextView) v.findViewById(R.id.integral_count_txt)).setText(count.startsWith("-") ? count : "+" + count);
            }
        });
    }
}
