/*
 * Shows a cancelable bottom sheet for logging out, with a logout button and a cancel button. The
 * constructor sizes the window (full width in portrait, a third of the screen height in
 * landscape), anchors it to the bottom and calls initView to route both buttons to onClick. Logout
 * calls out_login on the PopWinClickListener and then dismisses. Cancel, the back key and taps
 * outside just close the sheet.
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

public class OutLoginDialog extends Dialog implements View.OnClickListener {
    PopWinClickListener popWinClickListener;
    private TextView tv_out_login;
    private TextView tv_cancle;

    public OutLoginDialog(Context context, PopWinClickListener popWinClickListener) {
        super(context, R.style.DialogStyle);
        this.popWinClickListener = popWinClickListener;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_out_login, null);
        setContentView(view);

        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();

        // 适应横竖间
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.width = Utils.getScreenWidth(context);
        } else {
            // One third of the screen height in landscape, e.g. 1080 / 3 = 360.
            lp.width = Utils.getScreenHeight(context) / 3;
        }

        mWindow.setAttributes(lp);

        mWindow.setWindowAnimations(R.style.dialogAnim);
        mWindow.setGravity(Gravity.BOTTOM);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        tv_out_login = findViewById(R.id.tv_out_login);
        tv_out_login.setOnClickListener(this);
        tv_cancle = findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_out_login) {

            // With no listener the logout button does nothing and the sheet stays open.
            if (popWinClickListener != null) {
                popWinClickListener.out_login();
                dismiss();
            }

        } else if (v.getId() == R.id.tv_cancle) {
            dismiss();
        }
    }

    /**
     * Single callback, fired before the sheet is dismissed.
     */
    public interface PopWinClickListener {
        void out_login();
    }
}
