/*
 * Adapts withdrawal records to list rows using the balance-record row layout. The constructor
 * installs a binder that keeps each row's holder in the view tag and fills in the amount, status
 * text and time from the record at that position.
 */
package com.calvetia.reducefat.module.wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.util.YAdapter;
import com.calvetia.reducefat.Api.wallet.WithDrawRecordBean;
import com.calvetia.reducefat.R;

import java.util.List;

public class WalletWithDrawRecordAdapter extends YAdapter<WithDrawRecordBean.ConBean> {

    public WalletWithDrawRecordAdapter(Context context, List<WithDrawRecordBean.ConBean> dataList) {
        super(context, dataList, R.layout.wallet_item_balance_record, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View convertView, ViewGroup parent, boolean isNewView) {
                ViewHolder holder;
                // A new row gets a holder stored in its tag; a recycled row reuses the tagged
                // holder, so its views are not looked up again.
                if (isNewView) {
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                WithDrawRecordBean.ConBean item = getList().get(position);
                holder.countTxt.setText(String.valueOf(item.getWithdrawalCash()));
                // Status 1 reads as in progress, 2 as completed, and any other value, including 0,
                // as failed.
                if (item.getWithdrawalStatus() == 1) {
                    holder.contentTxt.setText("提现中");
                } else if (item.getWithdrawalStatus() == 2) {
                    holder.contentTxt.setText("提现完成");
                } else
                    holder.contentTxt.setText("提现失败");
                holder.timeTxt.setText(item.getWithdrawalTime());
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


        /**
         * Binds the three fields from the row view passed in.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
