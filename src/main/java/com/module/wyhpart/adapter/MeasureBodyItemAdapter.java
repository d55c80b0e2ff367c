/*
 * Produces clickable measurement rows from MeasureBodyBean entries held in the base adapter's
 * list, using the same inflate-then-hold hooks as the other adapters here. A tap builds a Bundle
 * with the row's record and hands it to UIWYHHelper, which opens the MEASUREREPORT page.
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

/**
 * Rows of a measurement summary. Binding sets only the click target, which opens the row's record.
 */
public class MeasureBodyItemAdapter extends BaseRecyclerAdapter {

    /**
     * Needed for layout inflation and as the starting point of the page jump; set once by the
     * constructor.
     */
    private Context context;

    public MeasureBodyItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view, int viewType) {
        return new MeasureBodyItemHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        // The cast relies on both holder hooks returning a MeasureBodyItemHolder.
        MeasureBodyItemHolder headerViewHolder = (MeasureBodyItemHolder) holder;

        // Every row opens the measurement report page with its record, but no differences.
        headerViewHolder.ll_root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The record is looked up at tap time from the position captured at bind, so it
                // reflects the list as it stands when tapped.
                bundle.putSerializable(Constants.MEASUREBODY_DATA, (MeasureBodyBean) getDatas().get(position));
                UIWYHHelper.jumpBlankAcitivty(context, SimpleBackWYHPage.MEASUREREPORT, bundle);
            }
        });

    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself, with layout params
        // still taken from the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.module_wyh_adapter_measure_body_item, parent, false);
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new MeasureBodyItemHolder(realContentView, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        // Row count follows the data list size; the items are read only on a click.
        return getDatas().size();
    }

    public class MeasureBodyItemHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_root;
        ImageView iv_sun_moon;
        TextView tv_time;
        TextView tv_weight;
        TextView tv_body_fat;
        TextView tv_bmi;

        /**
         * Each view of the row is looked up once here, so binding a recycled holder needs no
         * further tree searches.
         */
        public MeasureBodyItemHolder(View itemView, int viewType) {
            super(itemView);
            ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
            iv_sun_moon = (ImageView) itemView.findViewById(R.id.iv_sun_moon);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_weight = (TextView) itemView.findViewById(R.id.tv_weight);
            tv_body_fat = (TextView) itemView.findViewById(R.id.tv_body_fat);
            tv_bmi = (TextView) itemView.findViewById(R.id.tv_bmi);
        }
    }
}
