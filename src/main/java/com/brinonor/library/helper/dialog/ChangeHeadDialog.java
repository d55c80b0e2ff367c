/*
 * Shows a bottom sheet that offers to take a photo, pick one from the album, or cancel. The
 * constructor inflates the layout, stretches the window across the screen width and anchors it to
 * the bottom. It also makes the sheet non-cancelable, so the back key and outside taps do not
 * close it and one of the three buttons must be used. initView routes all three buttons to
 * onClick, which forwards the chosen action to the PopWinClickListener and then dismisses.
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

public class ChangeHeadDialog extends Dialog implements View.OnClickListener {
    PopWinClickListener popWinClickListener;
    private TextView cancel;
    private TextView tv_take_pictrue;
    private TextView tv_album;

    public ChangeHeadDialog(Context context, PopWinClickListener popWinClickListener) {
        super(context, R.style.DialogStyle);
        this.popWinClickListener = popWinClickListener;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_change_head, null);
        setContentView(view);

        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();

        // 适应横竖间
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Both orientations use the full screen width, so the sheet spans edge to edge either
            // way.
            lp.width = Utils.getScreenWidth(context);
        } else {
            lp.width = Utils.getScreenWidth(context);
        }

        mWindow.setAttributes(lp);

        mWindow.setWindowAnimations(R.style.dialogAnimBottomAndFade);
        mWindow.setGravity(Gravity.BOTTOM);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        cancel = findViewById(R.id.cancel);
        tv_take_pictrue = findViewById(R.id.tv_take_pictrue);
        tv_album = findViewById(R.id.tv_album);
        cancel.setOnClickListener(this);
        tv_take_pictrue.setOnClickListener(this);
        tv_album.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_take_pictrue) {

            // With a null listener neither choice closes the sheet, and since it is non-cancelable
            // only the cancel button can then dismiss it.
            if (popWinClickListener != null) {
                popWinClickListener.capture();
                dismiss();
            }

        } else if (v.getId() == R.id.tv_album) {

            if (popWinClickListener != null) {
                popWinClickListener.album();
                dismiss();
            }

        } else if (v.getId() == R.id.cancel) {
            dismiss();
        }
    }

    /**
     * Callbacks for the two choices; each runs before the dialog is dismissed.
     */
    public interface PopWinClickListener {
        void capture();

        void album();
    }
}
