/*
 * Shows a small points notice built from the dialog_sign layout and closes it on its own after a
 * delay. showDialog stores the dialog in a field that delay reads later, so each pending timer
 * dismisses whichever dialog the field holds when that timer fires.
 */
package com.calvetia.reducefat.module.homepage.choiceness;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import com.calvetia.reducefat.R;
import com.calvetia.reducefat.util.Util;

public class SignDialog {
    private AlertDialog dialog;

    /***
     *
     * @param context
     * @param score 获得积分
     * @param scoreName 积分名字 : 登陆、观看 、分享等
     * @param des
     * @param delayTime
     */
    public void showDialog(Context context, String score, String scoreName, String des, int delayTime) {
        context.setTheme(R.style.hint_ui_bg);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        dialog = builder.create();
        // The content is set only after show(), because AlertDialog installs its own layout the
        // first time it is shown, and that layout would otherwise replace dialog_sign.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_sign);
        // The sizes go through Util.dip2px before setLayout, because setLayout takes pixel values.
        window.setLayout(Util.dip2px(context,250), Util.dip2px(context,200));
        window.setBackgroundDrawableResource(R.drawable.shape_sign_dialog_bg);
        ((TextView) window.findViewById(R.id.sign_score_txt)).setText(scoreName + " +" + score);
        ((TextView) window.findViewById(R.id.sign_des_txt)).setText(des);
        delay(delayTime);
    }
    /**
     * 延时关闭提示框
     */
    public void delay(int time) {

        // new Handler() binds to the calling thread's Looper, so delay must run on a thread that
        // has one, such as the UI thread; the time is in milliseconds.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The null and isShowing checks skip the dismiss when the user already closed the
                // dialog before the timer fired.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, time);
    }
}
