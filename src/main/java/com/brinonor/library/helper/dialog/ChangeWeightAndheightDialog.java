/*
 * Shows a centred, non-cancelable dialog holding two ruler pickers, one for height and one for
 * weight, of which only one is visible depending on type. The constructor stores type and the
 * listener, sizes the window to two thirds of the screen, then calls initView. initView seeds each
 * ruler with its start value and bounds and wires a change listener. The listener writes the
 * truncated integer into the matching label and the float into mHeight or mWeight. On OK, onClick
 * reads the visible label's text, not the float fields, and hands it to PopWinClickListener; only
 * OK or cancel can close the dialog.
 */
package com.brinonor.library.helper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.utils.Utils;
import com.brinonor.library.R;
import com.brinonor.library.helper.scalerule.ScaleRulerView;

public class ChangeWeightAndheightDialog extends Dialog implements View.OnClickListener {
    PopWinClickListener popWinClickListener;
    TextView mWeightValueTwo;
    /**
     * 体重
     */
    ScaleRulerView mWeightRulerView;
    TextView mHeightValue;
    /**
     * 身高
     */
    ScaleRulerView mHeightWheelView;
    RelativeLayout rl_height;
    RelativeLayout rl_weight;
    /**
     * The height ruler starts at 170 and is bounded by mMinHeight 100 and mMaxHeight 220 declared
     * below.
     */
    private float mHeight = 170;
    private TextView tv_ok;
    private TextView tv_cancle;
    private TextView tv_content;
    private float mMaxHeight = 220;
    private float mMinHeight = 100;
    /**
     * The weight ruler starts at 60, between mMinWeight 25 and mMaxWeight 200.
     */
    private float mWeight = 60;
    private float mMaxWeight = 200;
    private float mMinWeight = 25;
    private Context context;
    /**
     * 0 selects the height ruler; any other value selects weight, both for which section is
     * visible and for which label OK reports.
     */
    int type = 0;

    public ChangeWeightAndheightDialog(Context context, int type, PopWinClickListener popWinClickListener) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.popWinClickListener = popWinClickListener;
        this.type = type;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_weight_height_dialog, null);
        setContentView(view);

        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();

        // 适应横竖间
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Two thirds of the screen width, multiplied first: 1080 * 2 = 2160, then / 3 = 720.
            lp.width = Utils.getScreenWidth(context) * 2 / 3;
        } else {
            lp.width = Utils.getScreenHeight(context) * 2 / 3;
        }

        mWindow.setAttributes(lp);

        mWindow.setWindowAnimations(R.style.dialogAnimBottomAndFade);
        mWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        rl_height = findViewById(R.id.rl_height);
        mHeightValue = findViewById(R.id.tv_user_height_value);
        mHeightWheelView = findViewById(R.id.scaleWheelView_height);
        // Arguments go in the order start, max, min, matching the 170, 220 and 100 held in the
        // fields.
        mHeightWheelView.initViewParam(mHeight, mMaxHeight, mMinHeight);
        mHeightWheelView.setValueChangeListener(new ScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The cast truncates, so a ruler value of 172.8 shows as "172"; this label text is
                // what OK reports later.
                mHeightValue.setText("" + (int) value);
                mHeight = value;

            }
        });

        rl_weight = findViewById(R.id.rl_weight);
        mWeightValueTwo = findViewById(R.id.tv_user_weight_value);
        mWeightRulerView = findViewById(R.id.scaleWheelView_weight);
        mWeightRulerView.initViewParam(mWeight, mMaxWeight, mMinWeight);
        mWeightRulerView.setValueChangeListener(new ScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                mWeightValueTwo.setText("" + (int) value);
                mWeight = value;
            }
        });

        // Both rulers are set up either way; type only hides one of them.
        if (type == 0) {
            rl_height.setVisibility(View.VISIBLE);
            rl_weight.setVisibility(View.GONE);
        } else {
            rl_height.setVisibility(View.GONE);
            rl_weight.setVisibility(View.VISIBLE);
        }
        tv_cancle = findViewById(R.id.tv_cancle);
        tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            if (popWinClickListener != null) {
                // Sends the label's text, so the result is the last integer shown for the visible
                // ruler rather than the float kept in mHeight or mWeight.
                popWinClickListener.ok_height_weight(type == 0 ? mHeightValue.getText().toString() : mWeightValueTwo.getText().toString());
                dismiss();
            }
        } else if (v.getId() == R.id.tv_cancle) {
            dismiss();
        }
    }

    /**
     * Single callback carrying the chosen height or weight as text, called before dismissal.
     */
    public interface PopWinClickListener {
        void ok_height_weight(String height_weight);
    }
}
