/*
 * Builds its whole content in code in onCreate: a message and a row of two text buttons in a white
 * vertical layout. The listener from setDialogListener is read at click time, so it can be set any
 * time before the tap. Without a listener, the confirm button only closes the dialog.
 */
package com.calvetia.reducefat.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 流量提醒：移动网络下播放前询问是否继续。点“继续播放”回调 onOKclick，两个按钮都会关闭对话框。
 */
public class FlowRemindDialog extends Dialog {

    private SetFlowRemindDialogListener dialogListener;

    public FlowRemindDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setDialogListener(SetFlowRemindDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which is why it runs first here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // Base spacing of 16dp in pixels; the message gets 1.5 times that, 24dp, above and below.
        int padding = (int) (16 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // At least 280dp wide, so the dialog does not shrink to the width of its text.
        layout.setMinimumWidth((int) (280 * density));

        TextView message = new TextView(context);
        message.setText("当前为非WiFi网络，播放将消耗手机流量，是否继续？");
        message.setTextColor(Color.parseColor("#333333"));
        message.setTextSize(15);
        message.setPadding(padding, padding * 3 / 2, padding, padding * 3 / 2);
        layout.addView(message, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = createButton(context, "取消", Color.parseColor("#999999"), padding);
        TextView ok = createButton(context, "继续播放", Color.parseColor("#FF8A3D"), padding);
        // Width 0 with weight 1 on each button splits the row evenly between the two.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the listener is not told.
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the listener can start playback
                // or open another dialog once this one is closing.
                dismiss();
                if (dialogListener != null) {
                    dialogListener.onOKclick();
                }
            }
        });
        setContentView(layout);
    }

    /**
     * Plain TextViews serve as buttons: centered 15sp text with the same padding on all sides.
     */
    private static TextView createButton(Context context, String text, int color, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(15);
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    public interface SetFlowRemindDialogListener {
        void onOKclick();
    }
}
