/*
 * Adapts a list of history records to rows inflated from the local record item layout. The
 * constructor installs a binder that keeps one holder per row in the view's tag. The binder fills
 * each row with the record's name, its description, its formatted date and a picture loaded from
 * its URL.
 */
package com.calvetia.reducefat.module.mine.record;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YAdapter;
import com.calvetia.reducefat.Api.record.RecordBean;
import com.calvetia.reducefat.R;
import com.calvetia.reducefat.util.TimerUtils;

import java.util.List;

public class RecordAdapter extends YAdapter<RecordBean> {


    public RecordAdapter(Context context, List<RecordBean> dataList) {
        super(context, dataList, R.layout.item_record_local, null);

        setBinder(new ViewBind() {
            @Override
            public void bindData(int position, View v, ViewGroup parent, boolean viewIsNull) {
                ViewHolder holder;
                // viewIsNull marks a freshly created row, and only then is a holder built and
                // stored in the tag; a recycled row reuses its tagged holder instead of looking
                // its views up again.
                if (viewIsNull) {
                    holder = new ViewHolder(v);
                    v.setTag(holder);
                } else {
                    holder = (ViewHolder) v.getTag();
                }
                // The record comes from getList(), the list the base adapter holds, so changes
                // made to that list show up on the next bind.
                RecordBean record = getList().get(position);
                holder.nameTxt.setText(record.getName());
                holder.contentTxt.setText(record.getDescribe());
                // The stored date value is passed through TimerUtils.ms2Time before it is shown.
                holder.dateTxt.setText(TimerUtils.ms2Time(record.getDate()));
                String picurl = record.getPicUrl();
                // Loading the image is handed to YPic with the adapter's context and the record's
                // URL as read.
                YPic.with(context).into(holder.logoImg).load(picurl);
            }
        });
    }


    static class ViewHolder {
        @Bind(R.id.logo_img)
        ImageView logoImg;
        @Bind(R.id.name_txt)
        TextView nameTxt;
        @Bind(R.id.content_txt)
        TextView contentTxt;
        @Bind(R.id.date_txt)
        TextView dateTxt;

        /**
         * Binding in the constructor fills the four annotated fields from this row's view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
