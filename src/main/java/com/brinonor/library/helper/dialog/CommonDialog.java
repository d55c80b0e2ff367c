/*
 * Shows a centred, non-cancelable confirmation dialog whose message and OK caption come from the
 * constructor. The constructor sizes the window to two thirds of the screen and calls initView,
 * which binds the three text views, fills them and routes both buttons to onClick. OK dismisses
 * the dialog and then posts an EventCenter through the default EventBus, so the reaction happens
 * in whichever subscriber handles it; cancel only dismisses. setContent and setOkClick act on
 * views bound in the constructor, so they work at any point after construction.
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
import com.brinonor.library.helper.EventCenter;

import de.greenrobot.event.EventBus;

public class CommonDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String content;
    private String ok;

    private TextView tv_ok;
    private TextView tv_cancle;
    private TextView tv_content;

    public CommonDialog(Context context, String content, String ok) {
        super(context, R.style.DialogStyle);
        this.context = context;
        this.content = content;
        this.ok = ok;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_common_dialog, null);
        setContentView(view);

        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();

        // 适应横竖间
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Multiplied before dividing: a screen width of 1080 gives 2160 / 3 = 720.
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

    public void setContent(String content) {
        // Prefixing an empty string turns a null argument into the text "null" instead of failing.
        tv_content.setText("" + content);
    }

    private void initView() {
        tv_content = findViewById(R.id.tv_content);
        tv_cancle = findViewById(R.id.tv_cancle);
        tv_ok = findViewById(R.id.tv_ok);
        // The same string prefix is applied to both constructor values, so a null content or ok
        // shows as "null".
        tv_content.setText("" + content);
        tv_ok.setText("" + ok);
        tv_ok.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
    }

    /**
     * Replaces the dialog's own OK handler, so after this call OK neither dismisses nor posts the
     * event unless the given listener does so.
     */
    public void setOkClick(View.OnClickListener listener) {
        tv_ok.setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            dismiss();
            // Posted after dismiss, so subscribers to the default EventBus receive an EventCenter
            // built with 240 once the dialog has closed.
            EventBus.getDefault().post(new EventCenter(240));
        } else if (v.getId() == R.id.tv_cancle) {
            dismiss();
        }
    }
}
