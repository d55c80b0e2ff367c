/*
 * Shows a list of body-measurement report rows, one per MeasureReportBean in the base adapter's
 * data list. Each row's layout comes from the bean's type (1 to 7): getAdapterItemViewType returns
 * that type, onCreateContentView inflates a shared outer row, and the holder constructor fills
 * that row's ViewStub with the layout for that type and looks up its views. onBindViewHolder then
 * writes the measured value, the standard thresholds, a status label and one highlighted indicator
 * chosen by getCurrentStatus. Each row also has a collapsible bottom section, toggled by an arrow;
 * its open state is kept on the bean, so it survives view recycling.
 */
package com.module.wyhpart.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.module.wyhpart.R;
import com.brinonor.library.rx.bean.MeasureReportBean;
import com.brinonor.library.utils.Utils;

/**
 * The seven TYPE_ values serve both as RecyclerView view types and as the values
 * MeasureReportBean.getType() is expected to return. A bean whose type is none of them gets a
 * holder with an uninflated stub and null view fields, and onBindViewHolder matches no branch for
 * it, so that row stays empty.
 */
public class MeasureBodyReportAdapter extends BaseRecyclerAdapter {
    //基础代谢
    public static final int TYPE_BASAL_METABOLISM = 1;
    //水份
    public static final int TYPE_WATER_CONTENT = 2;
    //脂肪
    public static final int TYPE_BODY_FAT = 3;
    //肌肉
    public static final int TYPE_MUSCLE= 4;
    //蛋白质
    public static final int TYPE_PROTEIN= 5;
    //骨质
    public static final int TYPE_BONE = 6;
    //BMI
    public static final int TYPE_BMI = 7;



    /**
     * Used only to get the LayoutInflater for the outer row layout in onCreateContentView.
     */
    private Context context;

    public MeasureBodyReportAdapter(Context context) {
        this.context = context;
    }


    /**
     * Builds the same holder as onCompatCreateViewHolder, so whichever path the base adapter uses
     * to create a holder, the type-specific stub is inflated in the holder constructor.
     */
    @Override
    public RecyclerView.ViewHolder getViewHolder(View view, int viewType) {
        return new MeasureBodyReportHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {
        // The branch below is chosen by the holder's stored viewType, not by the bean. The two
        // match because the holder was created for getAdapterItemViewType(position), which is the
        // bean's own getType().
        final MeasureBodyReportHolder holder_ = (MeasureBodyReportHolder) holder;
        // The position indexes getDatas() directly, the same way getAdapterItemViewType does, so
        // both read the same bean for a given row.
        final MeasureReportBean measureReportBean = (MeasureReportBean) getDatas().get(position);
        // This layout has only two indicator images, so basal metabolism has just the low and
        // normal states.
        if (holder_.viewType == TYPE_BASAL_METABOLISM) {//基础代谢
            holder_.tv_type_1.setText("基础代谢  " + measureReportBean.getMeasureBodyBean().getBasalMetabolicRate());
            // This is the only row whose standard goes through the shared Utils.df formatter; the
            // other rows join the raw getter value to a unit string.
            holder_.tv1stander1.setText("" + Utils.df.format(measureReportBean.getTypeStander1()) + "kal");
            // Only status 0 counts as low here; any other value, including 2, falls into the
            // normal branch with a green label.
            if (measureReportBean.getCurrentStatus() == 0) {//偏低
                holder_.iv1_1.setVisibility(View.VISIBLE);
                holder_.iv1_2.setVisibility(View.INVISIBLE);
                holder_.tv1_status.setText("偏低");
                holder_.tv1_status.setBackgroundResource(R.drawable.ll_bg_round_50_orange);
            } else {//正常
                holder_.iv1_1.setVisibility(View.INVISIBLE);
                holder_.iv1_2.setVisibility(View.VISIBLE);
                holder_.tv1_status.setText("正常");
                holder_.tv1_status.setBackgroundResource(R.drawable.ll_bg_round_50_green);
            }
            // A recycled view may still be running the rotation started by a click on an earlier
            // row, and that animation would overwrite the rotation set below. Cancelling it first
            // lets the reset take effect.
            holder_.iv1_arrow.animate().cancel();
            holder_.iv1_arrow.setImageResource(R.mipmap.arrow_down);
            // The rotation is rebuilt from the bean on every bind. When the flag is false the
            // arrow sits at 0 and the bottom is hidden; when it is true the arrow sits at 180 and
            // the bottom is shown.
            holder_.iv1_arrow.setRotation(measureReportBean.ismIsMenuClose() ? 180 : 0);
            holder_.ll1_bottom.setVisibility(measureReportBean.ismIsMenuClose() ? View.VISIBLE : View.GONE);
            // A new listener replaces the old one on every bind and captures this bean and holder,
            // so a click on a recycled view always toggles the bean that is bound at that moment.
            holder_.iv1_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The target is read before the flag flips. Starting closed (false), a click
                    // animates to 180 and then opens the section. The next click sees true,
                    // animates to 360 (the same look as 0) and closes it. A rebind later resets
                    // the arrow to a plain 0.
                    holder_.iv1_arrow.animate().rotation(measureReportBean.ismIsMenuClose() ? 360 : 180);
                    // The flag lives on the bean rather than the holder, so a row scrolled away
                    // and bound again shows the same open or closed state.
                    measureReportBean.setmIsMenuClose(!measureReportBean.ismIsMenuClose());
                    holder_.ll1_bottom.setVisibility(measureReportBean.ismIsMenuClose() ? View.VISIBLE : View.GONE);
                }
            });
        } else if (holder_.viewType == TYPE_WATER_CONTENT) {//水份
            // Water shows two thresholds, which split the scale into three zones marked by iv2_1,
            // iv2_2 and iv2_3.
            holder_.tv_type_2.setText("水分  " + measureReportBean.getMeasureBodyBean().getWaterContent());
            holder_.tv2stander1.setText(measureReportBean.getTypeStander1() + "%");
            holder_.tv2stander2.setText(measureReportBean.getTypeStander2() + "%");
            // Status 0 is low and 1 is normal. Any other value, not only 2, is shown as high on
            // the third marker.
            if (measureReportBean.getCurrentStatus() == 0) {//偏低
                holder_.iv2_1.setVisibility(View.VISIBLE);
                holder_.iv2_2.setVisibility(View.INVISIBLE);
                holder_.iv2_3.setVisibility(View.INVISIBLE);
                holder_.tv2_status.setText("偏低");
                holder_.tv2_status.setBackgroundResource(R.drawable.ll_bg_round_50_orange);
            } else if (measureReportBean.getCurrentStatus() == 1) {//正常
                holder_.iv2_1.setVisibility(View.INVISIBLE);
                holder_.iv2_2.setVisibility(View.VISIBLE);
                holder_.iv2_3.setVisibility(View.INVISIBLE);
                holder_.tv2_status.setText("正常");
                holder_.tv2_status.setBackgroundResource(R.drawable.ll_bg_round_50_green);
            } else {//偏高
                holder_.iv2_1.setVisibility(View.INVISIBLE);
                holder_.iv2_2.setVisibility(View.INVISIBLE);
                holder_.iv2_3.setVisibility(View.VISIBLE);
                holder_.tv2_status.setText("偏高");
                holder_.tv2_status.setBackgroundResource(R.drawable.ll_bg_round_50_orange);
            }
            // The arrow and bottom-section handling repeats the basal-metabolism row, with this
            // type's views.
            holder_.iv2_arrow.animate().cancel();
            holder_.iv2_arrow.setImageResource(R.mipmap.arrow_down);
            holder_.iv2_arrow.setRotation(measureReportBean.ismIsMenuClose() ? 180 : 0);
            holder_.ll2_bottom.setVisibility(measureReportBean.ismIsMenuClose() ? View.VISIBLE : View.GONE);
            holder_.iv2_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder_.iv2_arrow.animate().rotation(measureReportBean.ismIsMenuClose() ? 360 : 180);
                    measureReportBean.setmIsMenuClose(!measureReportBean.ismIsMenuClose());
                    holder_.ll2_bottom.setVisibility(measureReportBean.ismIsMenuClose() ? View.VISIBLE : View.GONE);
                }
            });
        } else if (holder_.viewType == TYPE_BODY_FAT) {//脂肪
            // Body fat shows three thresholds, giving four zones with one indicator image each.
            holder_.tv_type_3.setText("脂肪  " + measureReportBean.getMeasureBodyBean().getBodyFatRate());
            holder_.tv3stander1.setText(measureReportBean.getTypeStander1() + "%");
            holder_.tv3stander2.setText(measureReportBean.getTypeStander2() + "%");
            holder_.tv3stander3.setText(measureReportBean.getTypeStander3() + "%");
            // Unlike the three-zone rows, status 2 is matched explicitly. Any value above it, for
            // example 3, highlights the fourth marker iv3_4. Statuses 2 and 3 both read as high
            // and differ only in which marker is visible.
            if (measureReportBean.getCurrentStatus() == 0) {//偏低
                holder_.iv3_1.setVisibility(View.VISIBLE);
                holder_.iv3_2.setVisibility(View.INVISIBLE);
                holder_.iv3_3.setVisibility(View.INVISIBLE);
                holder_.iv3_4.setVisibility(View.INVISIBLE);
                holder_.tv3_status.setText("偏低");
                holder_.tv3_status.setBackgroundResource(R.drawable.ll_bg_round_50_orange);
            } else if (measureReportBean.getCurrentStatus() == 1) {//正常
                holder_.iv3_1.setVisibility(View.INVISIBLE);
                holder_.iv3_2.setVisibility(View.VISIBLE);
                holder_.iv3_3.setVisibility(View.INVISIBLE);
                holder_.iv3_4.setVisibility(View.INVISIBLE);
                holder_.tv3_status.setText("正常");
                holder_.tv3_status.setBackgroundResource(R.drawable.ll_bg_round_50_green);
            } else if (measureReportBean.getCurrentStatus() == 2) {//偏高
                holder_.iv3_1.setVisibility(View.INVISIBLE);
                holder_.iv3_2.setVisibility(View.INVISIBLE);
                holder_.iv3_3.setVisibility(View.VISIBLE);
                holder_.iv3_4.setVisibility(View.INVISIBLE);
                holder_.tv3_status.setText("偏高");
                holder_.tv3_status.setBackgroundResource(R.drawable.ll_bg_round_50_orange);
            } else {
                holder_.iv3_1.setVisibility(View.INVISIBLE);
                holder_.iv3_2.setVisibility(View.INVISIBLE);
                holder_.iv3_3.setVisibility(View.INVISIBLE);
                holder_.iv3_4.setVisibility(View.VISIBLE);
                holder_.tv3_status.setText("偏高");
                holder_.tv3_status.setBackgroundResource(R.drawable.ll_bg_round_50_orange);
            }
            // The same reset-then-toggle pattern as the other rows, with this type's arrow and
            // bottom layout.
            holder_.iv3_arrow.animate().cancel();
            holder_.iv3_arrow.setImageResource(R.mipmap.arrow_down);
            holder_.iv3_arrow.setRotation(measureReportBean.ismIsMenuClose() ? 180 : 0);
            holder_.ll3_bottom.setVisibility(measureReportBean.ismIsMenuClose() ? View.VISIBLE : View.GONE);
            holder_.iv3_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder_.iv3_arrow.animate().rotation(measureReportBean.ismIsMenuClose() ? 360 : 180);
                    measureReportBean.setmIsMenuClose(!measureReportBean.ismIsMenuClose());
                    holder_.ll3_bottom.setVisibility(measureReportBean.ismIsMenuClose() ? View.VISIBLE : View.GONE);
                }
            });
        } else if (holder_.viewType == TYPE_MUSCLE) {//肌肉
            // Muscle uses the same two-threshold, three-zone scheme as water, with percent units.
            holder_.tv_type_4.setText("肌肉  " + measureReportBean.getMeasureBodyBean().getRateOfMuscle());
            holder_.tv4stander1.setText(measureReportBean.getTypeStander1() + "%");
            holder_.tv4stander2.setText(measureReportBean.getTypeStander2() + "%");
            if (measureReportBean.getCurrentStatus() == 0) {//偏低
                holder_.iv4_1.setVisibility(View.VISIBLE);
                holder_.iv4_2.setVisibility(View.INVISIBLE);
                holder_.iv4_3.setVisibility(View.INVISIBLE);
                holder_.tv4_status.setText("偏低");
                holder_.tv4_status.setBackgroundResource(R.drawable.ll_bg_round_50_orange);
            } else if (measureReportBean.getCurrentStatus() == 1) {//正常
                holder_.iv4_1.setVisibility(View.INVISIBLE);
                holder_.iv4_2.setVisibility(View.VISIBLE);
                holder_.iv4_3.setVisibility(View.INVISIBLE);
                holder_.tv4_status.setText("正常");
                holder_.tv4_status.setBackgroundResource(R.drawable.ll_bg_round_50_green);
            } else {//偏高
                holder_.iv4_1.setVisibility(View.INVISIBLE);
                holder_.iv4_2.setVisibility(View.INVISIBLE);
                holder_.iv4_3.setVisibility(View.VISIBLE);
                holder_.tv4_status.setText("偏高");
                holder_.tv4_status.setBackgroundResource(R.drawable.ll_bg_round_50_orange);
            }
            // The arrow and bottom-section handling repeats the earlier rows.
            holder_.iv4_arrow.animate().cancel();
            holder_.iv4_arrow.setImageResource(R.mipmap.arrow_down);
            holder_.iv4_arrow.setRotation(measureReportBean.ismIsMenuClose() ? 180 : 0);
            holder_.ll4_bottom.setVisibility(measureReportBean.ismIsMenuClose() ? View.VISIBLE : View.GONE);
            holder_.iv4_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder_.iv4_arrow.animate().rotation(measureReportBean.ismIsMenuClose() ? 360 : 180);
                    measureReportBean.setmIsMenuClose(!measureReportBean.ismIsMenuClose());
                    holder_.ll4_bottom.setVisibility(measureReportBean.ismIsMenuClose() ? View.VISIBLE : View.GONE);
                }
            });
        } else if (holder_.viewType == TYPE_PROTEIN) {//蛋白质
            // Protein follows the same two-threshold, three-zone scheme, with percent units.
            holder_.tv_type_5.setText("蛋白质  " + measureReportBean.getMeasureBodyBean().getProteinPercentage());
            holder_.tv5stander1.setText(measureReportBean.getTypeStander1() + "%");
            holder_.tv5stander2.setText(measureReportBean.getTypeStander2() + "%");
            if (measureReportBean.getCurrentStatus() == 0) {//偏低
                holder_.iv5_1.setVisibility(View.VISIBLE);
                holder_.iv5_2.setVisibility(View.INVISIBLE);
                holder_.iv5_3.setVisibility(View.INVISIBLE);
                holder_.tv5_status.setText("偏低");
                holder_.tv5_status.setBackgroundResource(R.drawable.ll_bg_round_50_orange);
            } else if (measureReportBean.getCurrentStatus() == 1) {//正常
                holder_.iv5_1.setVisibility(View.INVISIBLE);
                holder_.iv5_2.setVisibility(View.VISIBLE);
                holder_.iv5_3.setVisibility(View.INVISIBLE);
                holder_.tv5_status.setText("正常");
                holder_.tv5_status.setBackgroundResource(R.drawable.ll_bg_round_50_green);
            } else {//偏高
                holder_.iv5_1.setVisibility(View.INVISIBLE);
                holder_.iv5_2.setVisibility(View.INVISIBLE);
                holder_.iv5_3.setVisibility(View.VISIBLE);
                holder_.tv5_status.setText("偏高");
                holder_.tv5_status.setBackgroundResource(R.drawable.ll_bg_round_50_orange);
            }
            // The arrow and bottom-section handling repeats the earlier rows.
            holder_.iv5_arrow.animate().cancel();
            holder_.iv5_arrow.setImageResource(R.mipmap.arrow_down);
            holder_.iv5_arrow.setRotation(measureReportBean.ismIsMenuClose() ? 180 : 0);
            holder_.ll5_bottom.setVisibility(measureReportBean.ismIsMenuClose() ? View.VISIBLE : View.GONE);
            holder_.iv5_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder_.iv5_arrow.animate().rotation(measureReportBean.ismIsMenuClose() ? 360 : 180);
                    measureReportBean.setmIsMenuClose(!measureReportBean.ismIsMenuClose());
                    holder_.ll5_bottom.setVisibility(measureReportBean.ismIsMenuClose() ? View.VISIBLE : View.GONE);
                }
            });
        } else if (holder_.viewType == TYPE_BONE) {//骨质
            // Bone mass uses kilogram units for its two thresholds. Its zones and status mapping
            // match water and muscle.
            holder_.tv_type_6.setText("骨量  " + measureReportBean.getMeasureBodyBean().getBoneMass());
            holder_.tv6stander1.setText(measureReportBean.getTypeStander1() + "kg");
            holder_.tv6stander2.setText(measureReportBean.getTypeStander2() + "kg");
            if (measureReportBean.getCurrentStatus() == 0) {//偏低
                holder_.iv6_1.setVisibility(View.VISIBLE);
                holder_.iv6_2.setVisibility(View.INVISIBLE);
                holder_.iv6_3.setVisibility(View.INVISIBLE);
                holder_.tv6_status.setText("偏低");
                holder_.tv6_status.setBackgroundResource(R.drawable.ll_bg_round_50_orange);
            } else if (measureReportBean.getCurrentStatus() == 1) {//正常
                holder_.iv6_1.setVisibility(View.INVISIBLE);
                holder_.iv6_2.setVisibility(View.VISIBLE);
                holder_.iv6_3.setVisibility(View.INVISIBLE);
                holder_.tv6_status.setText("正常");
                holder_.tv6_status.setBackgroundResource(R.drawable.ll_bg_round_50_green);
            } else {//偏高
                holder_.iv6_1.setVisibility(View.INVISIBLE);
                holder_.iv6_2.setVisibility(View.INVISIBLE);
                holder_.iv6_3.setVisibility(View.VISIBLE);
                holder_.tv6_status.setText("偏高");
                holder_.tv6_status.setBackgroundResource(R.drawable.ll_bg_round_50_orange);
            }
            // The arrow and bottom-section handling repeats the earlier rows.
            holder_.iv6_arrow.animate().cancel();
            holder_.iv6_arrow.setImageResource(R.mipmap.arrow_down);
            holder_.iv6_arrow.setRotation(measureReportBean.ismIsMenuClose() ? 180 : 0);
            holder_.ll6_bottom.setVisibility(measureReportBean.ismIsMenuClose() ? View.VISIBLE : View.GONE);
            holder_.iv6_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder_.iv6_arrow.animate().rotation(measureReportBean.ismIsMenuClose() ? 360 : 180);
                    measureReportBean.setmIsMenuClose(!measureReportBean.ismIsMenuClose());
                    holder_.ll6_bottom.setVisibility(measureReportBean.ismIsMenuClose() ? View.VISIBLE : View.GONE);
                }
            });
        } else if (holder_.viewType == TYPE_BMI) {//BMI
            // BMI thresholds have no unit. Appending "" only turns the getter value into a String
            // for setText.
            holder_.tv_type_7.setText("BMI  " + measureReportBean.getMeasureBodyBean().getBmi());
            holder_.tv7stander1.setText(measureReportBean.getTypeStander1() + "");
            holder_.tv7stander2.setText(measureReportBean.getTypeStander2() + "");
            holder_.tv7stander3.setText(measureReportBean.getTypeStander3() + "");
            // BMI uses the four-zone mapping of the body-fat row: 0 is low, 1 normal, 2 high on
            // iv7_3, and any larger value is high on iv7_4.
            if (measureReportBean.getCurrentStatus() == 0) {//偏低
                holder_.iv7_1.setVisibility(View.VISIBLE);
                holder_.iv7_2.setVisibility(View.INVISIBLE);
                holder_.iv7_3.setVisibility(View.INVISIBLE);
                holder_.iv7_4.setVisibility(View.INVISIBLE);
                holder_.tv7_status.setText("偏低");
                holder_.tv7_status.setBackgroundResource(R.drawable.ll_bg_round_50_orange);
            } else if (measureReportBean.getCurrentStatus() == 1) {//正常
                holder_.iv7_1.setVisibility(View.INVISIBLE);
                holder_.iv7_2.setVisibility(View.VISIBLE);
                holder_.iv7_3.setVisibility(View.INVISIBLE);
                holder_.iv7_4.setVisibility(View.INVISIBLE);
                holder_.tv7_status.setText("正常");
                holder_.tv7_status.setBackgroundResource(R.drawable.ll_bg_round_50_green);
            } else if (measureReportBean.getCurrentStatus() == 2) {//偏高
                holder_.iv7_1.setVisibility(View.INVISIBLE);
                holder_.iv7_2.setVisibility(View.INVISIBLE);
                holder_.iv7_3.setVisibility(View.VISIBLE);
                holder_.iv7_4.setVisibility(View.INVISIBLE);
                holder_.tv7_status.setText("偏高");
                holder_.tv7_status.setBackgroundResource(R.drawable.ll_bg_round_50_orange);
            } else {
                holder_.iv7_1.setVisibility(View.INVISIBLE);
                holder_.iv7_2.setVisibility(View.INVISIBLE);
                holder_.iv7_3.setVisibility(View.INVISIBLE);
                holder_.iv7_4.setVisibility(View.VISIBLE);
                holder_.tv7_status.setText("偏高");
                holder_.tv7_status.setBackgroundResource(R.drawable.ll_bg_round_50_orange);
            }
            // The arrow and bottom-section handling repeats the earlier rows.
            holder_.iv7_arrow.animate().cancel();
            holder_.iv7_arrow.setImageResource(R.mipmap.arrow_down);
            holder_.iv7_arrow.setRotation(measureReportBean.ismIsMenuClose() ? 180 : 0);
            holder_.ll7_bottom.setVisibility(measureReportBean.ismIsMenuClose() ? View.VISIBLE : View.GONE);
            holder_.iv7_arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder_.iv7_arrow.animate().rotation(measureReportBean.ismIsMenuClose() ? 360 : 180);
                    measureReportBean.setmIsMenuClose(!measureReportBean.ismIsMenuClose());
                    holder_.ll7_bottom.setVisibility(measureReportBean.ismIsMenuClose() ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Every view type inflates the same outer layout here; the type-specific part is added
        // later by the holder through its ViewStub. The parent is passed only for layout params,
        // with attachToRoot false, because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(context).inflate(R.layout.module_wyh_adapter_measure_report, parent, false);
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // Receives the view returned by onCreateContentView and builds the holder for the
        // requested type, which inflates that type's stub.
        return new MeasureBodyReportHolder(realContentView, viewType);
    }


    @Override
    public int getAdapterItemCount() {
        // The count is exactly the data list size; every entry becomes one report row.
        return getDatas().size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // The bean's own type is the view type, so it must be one of the seven TYPE_ constants to
        // get a populated row.
        MeasureReportBean bean = (MeasureReportBean) getDatas().get(position);
        return bean.getType();
    }

    /**
     * Holds a field group for every report type, but each instance fills only the group matching
     * its viewType. Fields of the other groups stay null, so code that reads them must first check
     * viewType, as onBindViewHolder does.
     */
    public class MeasureBodyReportHolder extends RecyclerView.ViewHolder {

        /**
         * This is set once in the constructor and never changes, since the stub can be inflated
         * with only one layout.
         */
        public int viewType;

        //1
        public TextView tv_type_1;//种类1
        /**
         * Looked up from R.id.tv_stander (no digit), because the basal-metabolism layout has a
         * single threshold.
         */
        public TextView tv1stander1;//标准1
        public ImageView iv1_1;
        public ImageView iv1_2;
        public TextView tv1_status;
        /**
         * The arrow that toggles ll1_bottom. Its rotation reflects the bean's open flag.
         */
        public ImageView iv1_arrow;

        /**
         * The collapsible section, shown when the bean's flag is true and gone otherwise.
         */
        public LinearLayout ll1_bottom;

        //2
        public TextView tv_type_2;//种类
        /**
         * The low/normal boundary in the three-zone water layout. tv2stander2 holds the
         * normal/high boundary.
         */
        public TextView tv2stander1;//标准1
        public TextView tv2stander2;//标准2
        public ImageView iv2_1;
        public ImageView iv2_2;
        public ImageView iv2_3;
        public TextView tv2_status;
        public ImageView iv2_arrow;

        public LinearLayout ll2_bottom;

        //3
        public TextView tv_type_3;//种类
        public TextView tv3stander1;//标准1
        public TextView tv3stander2;//标准2
        public TextView tv3stander3;//标准3
        /**
         * These four markers pair one-to-one with status values 0, 1, 2 and anything larger in
         * onBindViewHolder.
         */
        public ImageView iv3_1;
        public ImageView iv3_2;
        public ImageView iv3_3;
        public ImageView iv3_4;
        public TextView tv3_status;
        public ImageView iv3_arrow;

        public LinearLayout ll3_bottom;

        //4
        public TextView tv_type_4;//种类
        public TextView tv4stander1;//标准1
        public TextView tv4stander2;//标准2
        /**
         * These three markers pair with status 0, 1, and any other value.
         */
        public ImageView iv4_1;
        public ImageView iv4_2;
        public ImageView iv4_3;
        public TextView tv4_status;
        public ImageView iv4_arrow;

        public LinearLayout ll4_bottom;

        //5
        public TextView tv_type_5;//种类
        public TextView tv5stander1;//标准1
        public TextView tv5stander2;//标准2
        public ImageView iv5_1;
        public ImageView iv5_2;
        public ImageView iv5_3;
        public TextView tv5_status;
        public ImageView iv5_arrow;

        public LinearLayout ll5_bottom;

        //6
        public TextView tv_type_6;//种类
        public TextView tv6stander1;//标准1
        public TextView tv6stander2;//标准2
        /**
         * As with water and muscle, these three markers pair with status 0, 1, and any other
         * value.
         */
        public ImageView iv6_1;
        public ImageView iv6_2;
        public ImageView iv6_3;
        public TextView tv6_status;
        public ImageView iv6_arrow;

        public LinearLayout ll6_bottom;

        //7
        public TextView tv_type_7;//种类
        public TextView tv7stander1;//标准1
        public TextView tv7stander2;//标准2
        /**
         * Looked up for the BMI layout and written in onBindViewHolder.
         */
        public TextView tv7stander3;//标准3
        /**
         * Like the body-fat group, these four markers cover status 0, 1, 2 and anything larger.
         */
        public ImageView iv7_1;
        public ImageView iv7_2;
        public ImageView iv7_3;
        public ImageView iv7_4;
        public TextView tv7_status;
        public ImageView iv7_arrow;

        public LinearLayout ll7_bottom;


        /**
         * itemView must be the outer row layout holding R.id.viewStub. This constructor inflates
         * the stub and binds view fields, and each holder is built for one view type only.
         */
        public MeasureBodyReportHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;

            // All types share one stub id in the outer layout. The stub is replaced by its content
            // on inflate, so it is used only here, once per holder.
            ViewStub viewStub = (ViewStub) itemView.findViewById(R.id.viewStub);
            if (viewType == TYPE_BASAL_METABOLISM) {
                // setLayoutResource must come before inflate(). A ViewStub can be inflated only
                // once, which is why the layout is picked at construction time from viewType.
                viewStub.setLayoutResource(R.layout.module_wyh_adapter_measure_report_type1);
                viewStub.inflate();

                // The lookups run on itemView after inflating, because the stub's views now sit in
                // its place under itemView. The inner layouts reuse generic ids such as iv_1,
                // tv_status and ll_bottom, so only the type-specific field group tells them apart.
                tv_type_1 = (TextView) itemView.findViewById(R.id.tv_type_1);
                tv1stander1 = (TextView) itemView.findViewById(R.id.tv_stander);
                iv1_1 = (ImageView) itemView.findViewById(R.id.iv_1);
                iv1_2 = (ImageView) itemView.findViewById(R.id.iv_2);
                tv1_status = (TextView) itemView.findViewById(R.id.tv_status);
                iv1_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
                ll1_bottom = (LinearLayout) itemView.findViewById(R.id.ll_bottom);

            } else if (viewType == TYPE_WATER_CONTENT) {
                // Water uses layout type2, whose thresholds carry the numbered ids tv_stander1 and
                // tv_stander2.
                viewStub.setLayoutResource(R.layout.module_wyh_adapter_measure_report_type2);
                viewStub.inflate();

                tv_type_2 = (TextView) itemView.findViewById(R.id.tv_type_2);
                tv2stander1 = (TextView) itemView.findViewById(R.id.tv_stander1);
                tv2stander2 = (TextView) itemView.findViewById(R.id.tv_stander2);
                iv2_1 = (ImageView) itemView.findViewById(R.id.iv_1);
                iv2_2 = (ImageView) itemView.findViewById(R.id.iv_2);
                iv2_3 = (ImageView) itemView.findViewById(R.id.iv_3);
                tv2_status = (TextView) itemView.findViewById(R.id.tv_status);
                iv2_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
                ll2_bottom = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
            } else if (viewType == TYPE_BODY_FAT) {
                // Body fat, type 3, inflates the layout named type4. From here on each layout name
                // runs one above the TYPE_ value (type5 for muscle, up to type8 for BMI).
                viewStub.setLayoutResource(R.layout.module_wyh_adapter_measure_report_type4);
                viewStub.inflate();

                tv_type_3 = (TextView) itemView.findViewById(R.id.tv_type_3);
                tv3stander1 = (TextView) itemView.findViewById(R.id.tv_stander1);
                tv3stander2 = (TextView) itemView.findViewById(R.id.tv_stander2);
                tv3stander3 = (TextView) itemView.findViewById(R.id.tv_stander3);
                iv3_1 = (ImageView) itemView.findViewById(R.id.iv_1);
                iv3_2 = (ImageView) itemView.findViewById(R.id.iv_2);
                iv3_3 = (ImageView) itemView.findViewById(R.id.iv_3);
                // The fourth marker exists only in the body-fat and BMI layouts, matching their
                // extra threshold.
                iv3_4 = (ImageView) itemView.findViewById(R.id.iv_4);
                tv3_status = (TextView) itemView.findViewById(R.id.tv_status);
                iv3_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
                ll3_bottom = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
            } else if (viewType == TYPE_MUSCLE) {
                viewStub.setLayoutResource(R.layout.module_wyh_adapter_measure_report_type5);
                viewStub.inflate();

                tv_type_4 = (TextView) itemView.findViewById(R.id.tv_type_4);
                tv4stander1 = (TextView) itemView.findViewById(R.id.tv_stander1);
                tv4stander2 = (TextView) itemView.findViewById(R.id.tv_stander2);
                iv4_1 = (ImageView) itemView.findViewById(R.id.iv_1);
                iv4_2 = (ImageView) itemView.findViewById(R.id.iv_2);
                iv4_3 = (ImageView) itemView.findViewById(R.id.iv_3);
                tv4_status = (TextView) itemView.findViewById(R.id.tv_status);
                iv4_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
                ll4_bottom = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
            } else if (viewType == TYPE_PROTEIN) {
                viewStub.setLayoutResource(R.layout.module_wyh_adapter_measure_report_type6);
                viewStub.inflate();

                tv_type_5 = (TextView) itemView.findViewById(R.id.tv_type_5);
                tv5stander1 = (TextView) itemView.findViewById(R.id.tv_stander1);
                tv5stander2 = (TextView) itemView.findViewById(R.id.tv_stander2);
                iv5_1 = (ImageView) itemView.findViewById(R.id.iv_1);
                iv5_2 = (ImageView) itemView.findViewById(R.id.iv_2);
                iv5_3 = (ImageView) itemView.findViewById(R.id.iv_3);
                tv5_status = (TextView) itemView.findViewById(R.id.tv_status);
                iv5_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
                ll5_bottom = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
            } else if (viewType == TYPE_BONE) {
                viewStub.setLayoutResource(R.layout.module_wyh_adapter_measure_report_type7);
                viewStub.inflate();

                tv_type_6 = (TextView) itemView.findViewById(R.id.tv_type_6);
                tv6stander1 = (TextView) itemView.findViewById(R.id.tv_stander1);
                tv6stander2 = (TextView) itemView.findViewById(R.id.tv_stander2);
                iv6_1 = (ImageView) itemView.findViewById(R.id.iv_1);
                iv6_2 = (ImageView) itemView.findViewById(R.id.iv_2);
                iv6_3 = (ImageView) itemView.findViewById(R.id.iv_3);
                tv6_status = (TextView) itemView.findViewById(R.id.tv_status);
                iv6_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
                ll6_bottom = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
            } else if (viewType == TYPE_BMI) {
                // BMI, type 7, inflates layout type8, which like the body-fat layout has three
                // thresholds and four markers.
                viewStub.setLayoutResource(R.layout.module_wyh_adapter_measure_report_type8);
                viewStub.inflate();

                tv_type_7 = (TextView) itemView.findViewById(R.id.tv_type_7);
                tv7stander1 = (TextView) itemView.findViewById(R.id.tv_stander1);
                tv7stander2 = (TextView) itemView.findViewById(R.id.tv_stander2);
                tv7stander3 = (TextView) itemView.findViewById(R.id.tv_stander3);
                iv7_1 = (ImageView) itemView.findViewById(R.id.iv_1);
                iv7_2 = (ImageView) itemView.findViewById(R.id.iv_2);
                iv7_3 = (ImageView) itemView.findViewById(R.id.iv_3);
                iv7_4 = (ImageView) itemView.findViewById(R.id.iv_4);
                tv7_status = (TextView) itemView.findViewById(R.id.tv_status);
                iv7_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
                // Any viewType outside 1 to 7 skips every branch, leaving the stub uninflated and
                // all fields null.
                ll7_bottom = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
            }
        }
    }

}
