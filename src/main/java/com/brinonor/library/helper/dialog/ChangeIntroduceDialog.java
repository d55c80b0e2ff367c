/*
 * Shows a centred dialog with a text field where the user enters an introduction, then confirms or
 * cancels. The constructor inflates the layout, sizes the window to three quarters of the screen
 * and centres it, then calls initView to bind the field and route both buttons to onClick. On OK,
 * empty text triggers a toast and keeps the dialog open. Otherwise the text goes to the
 * PopWinClickListener, and the dialog closes. Cancel, back and taps outside the dialog only
 * dismiss it.
 */
package com.brinonor.library.helper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.andview.refreshview.utils.Utils;
import com.brinonor.library.R;
import com.brinonor.library.utils.ToastUtils;

public class ChangeIntroduceDialog extends Dialog implements View.OnClickListener {
    /**
     * May be null; OK then neither reports the text nor closes the dialog.
     */
    PopWinClickListener popWinClickListener;
    private TextView tv_ok;
    private TextView tv_cancle;
    private EditText et_change_introduce;

    public ChangeIntroduceDialog(Context context, PopWinClickListener popWinClickListener) {
        super(context, R.style.DialogStyle);
        this.popWinClickListener = popWinClickListener;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_change_introduce, null);
        setContentView(view);

        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();

        // 适应横竖间
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Integer arithmetic multiplies first: a screen width of 1440 gives 4320 / 4 = 1080.
            lp.width = Utils.getScreenWidth(context) * 3 / 4;
        } else {
            // Landscape sizes the dialog from the screen height with the same three-quarter rule.
            lp.width = Utils.getScreenHeight(context) * 3 / 4;
        }

        // Writing the edited attributes back is what applies the computed width.
        mWindow.setAttributes(lp);

        mWindow.setWindowAnimations(R.style.dialogAnimBottomAndFade);
        mWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        et_change_introduce = findViewById(R.id.et_change_introduce);
        tv_cancle = findViewById(R.id.tv_cancle);
        tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {

            // The empty check is on length only; whitespace-only text is accepted.
            if (TextUtils.isEmpty(et_change_introduce.getText().toString())) {
                ToastUtils.showMessage(getContext(), "内容不能为空!");
                return;
            }

            if (popWinClickListener != null) {
                popWinClickListener.ok_introduce(et_change_introduce.getText().toString());
                dismiss();
            }

        } else if (v.getId() == R.id.tv_cancle) {
            dismiss();
        }
    }

    /**
     * Single callback receiving the entered introduction before dismissal.
     */
    public interface PopWinClickListener {
        void ok_introduce(String introduce);
    }
}
