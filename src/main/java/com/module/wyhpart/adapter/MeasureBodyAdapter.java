/*
 * Lists body measurement records (MeasureBodyBean) as a timeline: each row shows a time, a day or
 * night icon, weight, body fat rate and BMI, and a date header appears only where the day differs
 * from the row above. Because the header and separator of each row are decided by comparing it
 * with the previous list entry, the list is read in its given order. Rows of type 0 open the
 * measurement report page, passing the weight and fat differences against the next list entry.
 */
package com.module.wyhpart.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.module.wyhpart.R;
import com.module.wyhpart.base.SimpleBackWYHPage;
import com.module.wyhpart.base.UIWYHHelper;
import com.brinonor.library.rx.bean.measurebody.MeasureBodyBean;
import com.brinonor.library.utils.Constants;
import com.brinonor.library.utils.Utils;

public class MeasureBodyAdapter extends BaseRecyclerAdapter {

    private Context context;

    /**
     * True when the screen above the list has no header content; only then does the first row's
     * date label get extra margins.
     */
    private boolean isHeadEmpty = false;

    public MeasureBodyAdapter(Context context, boolean isHeadEmpty) {
        this.context = context;
        this.isHeadEmpty = isHeadEmpty;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view, int viewType) {
        return new MeasureBodyHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {
        MeasureBodyHolder headerViewHolder = (MeasureBodyHolder) holder;
        final MeasureBodyBean measureBodyBean = (MeasureBodyBean) getDatas().get(position);


        // Holders are recycled, so the date label's layout params are set per row: position 0 may
        // get new ones, while other rows restore the params saved when the holder was built.
        if (position == 0) {
            //如果头部为空，需要设置上边距
            if (isHeadEmpty) {
                // Example: with isHeadEmpty the first date label gets 7 dp above and 20 dp below,
                // converted to pixels for the device by Utils.dip2px.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = Utils.dip2px(context, 7);
                layoutParams.bottomMargin = Utils.dip2px(context, 20);
                headerViewHolder.tv_data.setLayoutParams(layoutParams);
            }
            // Only the first row can get the today prefix; later rows show the converted date
            // alone.
            headerViewHolder.tv_data.setText((Utils.isToday(measureBodyBean.getCreateTime()) ? "今天 " : "") + Utils.ConverToTime(Utils.toDate(measureBodyBean.getCreateTime())));
        } else {
            headerViewHolder.tv_data.setLayoutParams(headerViewHolder.dataParams);
            headerViewHolder.tv_data.setText("" + Utils.ConverToTime(Utils.toDate(measureBodyBean.getCreateTime())));
        }

        // 日期只在一天的第一条记录上显示
        if (position > 0) {
            // Despite its name this is the previous entry, the row drawn just above this one.
            MeasureBodyBean measureBodyBeanNext = (MeasureBodyBean) getDatas().get(position - 1);
            // 是否同一天
            if (Utils.dateFormater2.get().format(Utils.ConverToDate(measureBodyBean.getCreateTime()))
                    .equals(Utils.dateFormater2.get().format(Utils.ConverToDate(measureBodyBeanNext.getCreateTime())))) {
                // The separator line follows the date label, so a new day shows both and a row on
                // the same day shows neither.
                headerViewHolder.tv_data.setVisibility(View.GONE);
                headerViewHolder.line.setVisibility(View.GONE);
            } else {
                headerViewHolder.line.setVisibility(View.VISIBLE);
                headerViewHolder.tv_data.setVisibility(View.VISIBLE);
            }
        } else {
            headerViewHolder.tv_data.setVisibility(View.VISIBLE);
            // The first row always shows its date but never the separator, since nothing sits
            // above it.
            headerViewHolder.line.setVisibility(View.GONE);
        }

        headerViewHolder.tv_time.setText("" + Utils.ConverToString(Utils.toDate(measureBodyBean.getCreateTime())));
        // A value from Utils.ConverToInt of the create time between 6 and 18, both included,
        // selects the sun icon; 5 or 19 select the moon.
        if (Utils.ConverToInt(measureBodyBean.getCreateTime()) >= 6 && Utils.ConverToInt(measureBodyBean.getCreateTime()) <= 18) {
            headerViewHolder.iv_sun_moon.setImageResource(R.mipmap.measure_sun);
        } else {
            headerViewHolder.iv_sun_moon.setImageResource(R.mipmap.measure_moon);
        }
        headerViewHolder.tv_weight.setText(Utils.df1.format(measureBodyBean.getWeight()));
        headerViewHolder.tv_body_fat.setText(Utils.df1.format(measureBodyBean.getBodyFatRate()));
        headerViewHolder.tv_bmi.setText(Utils.df1.format(measureBodyBean.getBmi()));

        // Only type 0 records show the arrow and take taps; other types hide the arrow and clear
        // the listener, so a recycled holder keeps no click from an earlier row.
        if (measureBodyBean.getType() == 0) {
            headerViewHolder.iv_arrow.setVisibility(View.VISIBLE);
            headerViewHolder.ll_root.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(Constants.MEASUREBODY_DATA, measureBodyBean);
                    // The last entry has no next one, so its report gets the record without
                    // differences. Example: a weight of 70.5 against a next entry of 71.0 puts
                    // -0.5.
                    if (position + 1 < getDatas().size()) {
                        bundle.putDouble(Constants.MEASUREBODY_WEIGHT, measureBodyBean.getWeight() - ((MeasureBodyBean) getDatas().get(position + 1)).getWeight());
                        bundle.putDouble(Constants.MEASUREBODY_FAT, measureBodyBean.getBodyFatRate() - ((MeasureBodyBean) getDatas().get(position + 1)).getBodyFatRate());
                    }
                    UIWYHHelper.jumpBlankAcitivty(context, SimpleBackWYHPage.MEASUREREPORT, bundle);
                }
            });
        } else {
            headerViewHolder.iv_arrow.setVisibility(View.INVISIBLE);
            headerViewHolder.ll_root.setOnClickListener(null);
        }


    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.module_wyh_adapter_measure_body, parent, false);
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new MeasureBodyHolder(realContentView, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        return getDatas().size();
    }

    public class MeasureBodyHolder extends RecyclerView.ViewHolder {

        TextView tv_data;
        /**
         * The date label's layout params as inflated, captured before any bind changes them and
         * used to undo the first row's margins when the holder is reused.
         */
        ViewGroup.LayoutParams dataParams;
        TextView tv_weight;
        TextView tv_body_fat;
        TextView tv_bmi;
        LinearLayout ll_root;
        TextView tv_time;
        ImageView iv_sun_moon;
        ImageView iv_arrow;
        View line;

        public MeasureBodyHolder(View itemView, int viewType) {
            super(itemView);
            tv_data = (TextView) itemView.findViewById(R.id.tv_data);
            dataParams = tv_data.getLayoutParams();
            tv_weight = (TextView) itemView.findViewById(R.id.tv_weight);
            tv_body_fat = (TextView) itemView.findViewById(R.id.tv_body_fat);
            tv_bmi = (TextView) itemView.findViewById(R.id.tv_bmi);
            ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_sun_moon = (ImageView) itemView.findViewById(R.id.iv_sun_moon);
            iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            line = itemView.findViewById(R.id.line);
        }
    }
}
