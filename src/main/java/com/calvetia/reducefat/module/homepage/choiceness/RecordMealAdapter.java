/*
 * Shows the foods for one meal as rows and opens a bottom dialog for logging a portion of the
 * tapped food. Rows read MealBean items from the base adapter's data list, which the activity
 * fills through setDatas. In the dialog a ruler sets the amount in the food's unit. Each move
 * rescales the per-100 calorie value shown in the dialog. Confirm sends the food id, the calorie
 * text, the meal type and the amount with its unit to addDietRecord. The dialog closes on success
 * and stays open with a failure toast when the reply is null.
 */
package com.calvetia.reducefat.module.homepage.choiceness;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.hzlh.sdk.net.CallBack;
import com.brinonor.library.helper.scalerule.RulerView;
import com.brinonor.library.utils.Constants;
import com.brinonor.library.utils.ToastUtils;
import com.calvetia.reducefat.Api.diet.RecordDietApi;
import com.calvetia.reducefat.Api.diet.RecordMealBean;
import com.calvetia.reducefat.R;

public class RecordMealAdapter extends BaseRecyclerAdapter {

    private Context context;
    /**
     * Meal kind from the activity; it is sent as a string with each record.
     */
    private int type;
    /**
     * Amount per ruler step, set each time a dialog opens. It is one of the food's unit.
     */
    private int unit;
    /**
     * Set to the last whole ruler value on each change.
     */
    private int quantityOfHeat;

    public RecordMealAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view, int viewType) {
        // Builds the same holder as onCompatCreateViewHolder, so both creation paths find the same
        // row views.
        return new RecordMealViewHolder(view,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, boolean isItem) {

        RecordMealViewHolder  viewHolder = (RecordMealViewHolder) holder;
        // The data list must hold MealBean items, or this cast fails.
        final RecordMealBean.MealBean bean = (RecordMealBean.MealBean) getDatas().get(position);
        Glide.with(context)
                .load(bean.getImageUrl())
                .into(viewHolder.ivFood);
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        viewHolder.tvFoodName.setText(""+bean.getFoodName());
        viewHolder.tvQuantity.setText(bean.getQuantityOfHeat()+"大卡");
        // The label reads 100 of the food's unit because the calorie value is given per 100 of
        // that unit.
        viewHolder.tvUnit.setText("100"+bean.getUnit());
        // The listener is reattached on every bind, so a recycled row captures the bean at its
        // current position.
        viewHolder.llRecordMeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecordWeightDialog(context,bean);
            }
        });
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.item_record_meal,null);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new RecordMealViewHolder(realContentView, viewType);
    }

    @Override
    public int getAdapterItemCount() {
        // The count comes straight from the data list, so it changes only after setDatas.
        return getDatas().size();
    }

    public class RecordMealViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llRecordMeal;
        private ImageView ivFood;
        private TextView tvFoodName;
        private TextView tvQuantity;
        private TextView tvUnit;

        public RecordMealViewHolder(View itemView, int viewType) {
            super(itemView);

            llRecordMeal = (LinearLayout) itemView.findViewById(R.id.ll_record_meal);
            ivFood = (ImageView) itemView.findViewById(R.id.iv_food);
            tvFoodName = (TextView) itemView.findViewById(R.id.tv_foodName);
            tvQuantity = (TextView) itemView.findViewById(R.id.tv_quantity);
            tvUnit = (TextView) itemView.findViewById(R.id.tv_unit);
        }
    }

    public void showRecordWeightDialog(final Context context, final RecordMealBean.MealBean bean) {
        // The dialog is shown before its layout is built; the window's width and gravity and the
        // content view are applied at the end of this method.
        final AlertDialog dialog = new AlertDialog.Builder(context,R.style.dialog).create();
        dialog.show();

        View view = View.inflate(context, R.layout.dialog_record_weight, null);
        RulerView rulerView = (RulerView) view.findViewById(R.id.rulerView);
        TextView tvRecordWeight = (TextView) view.findViewById(R.id.tv_record_weight);
        TextView tvUnitBottom = (TextView) view.findViewById(R.id.tv_unit_bottom);
        final TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tvProtocol = (TextView) view.findViewById(R.id.tv_protocol);
        // The protocol line in the shared dialog layout is not used when logging food.
        tvProtocol.setVisibility(View.GONE);
        tvRecordWeight.setText(bean.getFoodName());
        final TextView tvUnitTop = (TextView) view.findViewById(R.id.tv_unit_top);
        final TextView tvWeight = (TextView) view.findViewById(R.id.tv_weight);
        // Starts with the raw per-100 value, which matches the initial amount of 100. A
        // non-numeric value makes the parse below throw before any listener is attached.
        tvWeight.setText(""+bean.getQuantityOfHeat());

        // The calorie value per 100 of the food's unit, which may have a decimal part.
        final double quantity = Double.parseDouble(bean.getQuantityOfHeat());
        unit = 1;
        tvUnitTop.setText("100");
        tvUnitBottom.setText("大卡");
        rulerView.setValue(100, 0, 1000,unit);

        rulerView.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The cast truncates, so 199.9 on the ruler becomes 199, both for the label and
                // for the calorie calculation.
                int scale = (int) value;
                tvUnitTop.setText(""+scale);
                // The calories of the amount on the ruler: 200 of a food at 144 per 100 shows 288.
                tvWeight.setText(""+(int)(scale*quantity/100));
                quantityOfHeat = scale;

            }
        });

        view.findViewById(R.id.iv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the on-screen texts as they stand. If the ruler was never moved, the
                // amount sent is "100" followed by the unit, and the calorie text is the per-100
                // value.
                new RecordDietApi().addDietRecord(context, Constants.userMode.getId(), String.valueOf(bean.getId()),
                        tvWeight.getText().toString(),
                        String.valueOf(type),
                        tvUnitTop.getText().toString()+bean.getUnit(),
                        new CallBack<RecordMealBean>(context) {

                    @Override
                    public void onResultOk(RecordMealBean result) {

                        // Closes the dialog only after the server accepts the record.
                        ToastUtils.showMessage(context, "食物添加成功~");
                        dialog.dismiss();
                    }

                    @Override
                    public void onNull() {
                        // On a null reply the dialog stays open, so the user can retry.
                        super.onNull();

                        ToastUtils.showMessage(context, "食物添加失败~");
                    }
                });
            }
        });

        Window win = dialog.getWindow();

        // Stretches the dialog to the screen width and pins it to the bottom edge.
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
        dialog.setContentView(view);
    }
}
