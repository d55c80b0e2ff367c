/*
 * Builds a loading dialog entirely in code: a rounded, translucent dark panel holding a spinner
 * and an optional message. The dialog is returned unshown; the caller shows and dismisses it.
 */
package com.calvetia.reducefat.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈加提示文字
 */
public class MyLoadingDialog {

    public static Dialog createLoadingDialog(Context context, String msg) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        // Alpha CC over black gives a translucent dark panel, with corners rounded by 8dp.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView tipText = new TextView(context);
        tipText.setTextColor(Color.WHITE);
        tipText.setTextSize(14);
        tipText.setGravity(Gravity.CENTER);
        tipText.setText(msg);
        // A null or empty message hides the text, leaving only the spinner.
        tipText.setVisibility(TextUtils.isEmpty(msg) ? TextView.GONE : TextView.VISIBLE);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (10 * density);
        layout.addView(tipText, textParams);

        Dialog dialog = new Dialog(context);
        // Must run before setContentView on the next line.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window's own background is replaced by an empty GradientDrawable with no fill,
            // so only the rounded panel is visible.
            window.setBackgroundDrawable(new GradientDrawable());
        }
        return dialog;
    }
}
