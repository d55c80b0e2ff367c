/*
 * Fills each cash-record row from the shared list, reusing a ViewHolder kept in the row's tag when
 * the row view is recycled.
 */
package com.calvetia.reducefat.module.wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.util.YAdapter;
import com.calvetia.reducefat.Api.wallet.CashRecordBean;
import com.calvetia.reducefat.R;

import java.util.List;

public class WalletBalanceRecordAdapter extends YAdapter<CashRecordBean.CashListBean> {

    public WalletBalanceRecordAdapter(Context context, List<CashRecordBean.CashListBean> list) {
        super(context, list, R.layout.wallet_item_balance_record, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(int position,View convertView, ViewGroup parent, boolean convertViewIsNull) {
                // A new row gets a ViewHolder bound to it and saved as its tag; a recycled row
                // must already carry one, since its tag is cast back without a check.
                ViewHolder holder;
                if (convertViewIsNull){
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                }else {
                    holder = (ViewHolder) convertView.getTag();
                }
                CashRecordBean.CashListBean bean = getList().get(position);

                // Cash type "1" prefixes a plus and "-1" a minus, e.g. cash "5.00" with type "-1"
                // shows "-5.00"; a null type shows the raw amount, and any other type value sets
                // no amount text here.
                if (bean.getCashType() != null){
                    if (bean.getCashType().equals("1")) {
                        holder.countTxt.setText("+" + bean.getCash());
                    } else if (bean.getCashType().equals("-1")) {
                        holder.countTxt.setText("-" + bean.getCash());
                    }
                }else {
                    holder.countTxt.setText(bean.getCash());
                }
                holder.contentTxt.setText(bean.getCashInfo());
                holder.timeTxt.setText(bean.getCreateTime());
            }
        });
    }

    static class ViewHolder {
        @Bind(R.id.content_txt)
        TextView contentTxt;
        @Bind(R.id.time_txt)
        TextView timeTxt;
        @Bind(R.id.count_txt)
        TextView countTxt;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
