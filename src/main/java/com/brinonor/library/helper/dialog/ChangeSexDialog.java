/*
 * Shows a bottom sheet with a male button, a female button and a cancel button. The constructor
 * sizes the window by orientation, anchors it to the bottom and calls initView to route all three
 * buttons to onClick. A gender choice sends a fixed Chinese word to the PopWinClickListener and
 * closes the sheet. Cancel, the back key and outside taps just close it.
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
import android.widget.TextView;

import com.andview.refreshview.utils.Utils;
import com.brinonor.library.R;

public class ChangeSexDialog extends Dialog implements View.OnClickListener {
    PopWinClickListener popWinClickListener;
    private TextView tv_male;
    private TextView tv_female;
    private TextView tv_cancle;

    public ChangeSexDialog(Context context, PopWinClickListener popWinClickListener) {
        super(context, R.style.DialogStyle);
        this.popWinClickListener = popWinClickListener;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_change_sex, null);
        setContentView(view);

        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();

        // 适应横竖间
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait fills the screen width; landscape uses one third of the screen height, e.g.
            // 1080 / 3 = 360.
            lp.width = Utils.getScreenWidth(context);
        } else {
            lp.width = Utils.getScreenHeight(context) / 3;
        }

        mWindow.setAttributes(lp);

        // Uses the dialogAnim style, not the bottom-and-fade style the centred dialogs use.
        mWindow.setWindowAnimations(R.style.dialogAnim);
        mWindow.setGravity(Gravity.BOTTOM);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        tv_male = findViewById(R.id.tv_male);
        tv_female = findViewById(R.id.tv_female);
        tv_male.setOnClickListener(this);
        tv_female.setOnClickListener(this);
        tv_cancle = findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_male) {

            if (popWinClickListener != null) {
                // The value sent is the Chinese word for male, and for female below, not a code;
                // listeners compare against these strings.
                popWinClickListener.ok_sex("男");
                dismiss();
            }

        } else if (v.getId() == R.id.tv_female) {

            // Without a listener a choice leaves the sheet open.
            if (popWinClickListener != null) {
                popWinClickListener.ok_sex("女");
                dismiss();
            }

        } else if (v.getId() == R.id.tv_cancle) {
            dismiss();
        }
    }

    /**
     * Receives the chosen word just before the sheet is dismissed.
     */
    public interface PopWinClickListener {
        void ok_sex(String sex);
    }
}
