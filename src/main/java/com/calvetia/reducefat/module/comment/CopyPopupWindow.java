/*
 * Builds and shows a small popup with a copy button above a given view. Tapping the button copies
 * the supplied text to the clipboard and closes the popup. On dismissal the anchor is deselected
 * and its colors are restored, and the second-comment flag takes precedence over the interactive
 * flag in choosing that look.
 */
package com.calvetia.reducefat.module.comment;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hzlh.sdk.util.YToast;
import com.calvetia.reducefat.R;

public class CopyPopupWindow extends PopupWindow {


    public PopupWindow createVotePopupWindow(final Context context, final View parent, final String content, final boolean isInteractive, final boolean bSecondCommnet) {
        View view = View.inflate(context, R.layout.copy_popupwindow, null);

        // The size is fixed at 158 by 96 pixels, and the offsets passed to showAsDropDown below
        // assume these numbers.
        final PopupWindow window = new PopupWindow(view, 158, 96);

        window.setFocusable(true);
        window.setOutsideTouchable(true);
//所需要的
        window.setBackgroundDrawable(new BitmapDrawable());
        window.update();
        //显示菜单
        //showAsDropDown是基于控件下方，不会有偏差
        //showAtLocation有偏差，是完全按照xy值显示到指定位置（计算好位置）
        window.showAsDropDown(parent, parent.getWidth() / 2 - 79, -parent.getHeight() - 96);
        view.findViewById(R.id.iv_copy).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(content);
                YToast.shortToast(context, "复制成功");
                window.dismiss();
            }
        });

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                parent.setSelected(false);
                if (bSecondCommnet) {
                    parent.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                } else {
                    // Unless the second-comment flag is set, the anchor must be a TextView,
                    // because its text color is reset here.
                    if (isInteractive) {
                        parent.setAlpha(0.7f);
                        parent.setBackgroundColor(context.getResources().getColor(R.color.bg_chat_room));
                        ((TextView)parent).setTextColor(context.getResources().getColor(R.color.white));

                    } else {
                        parent.setAlpha(1f);
                        parent.setBackgroundColor(context.getResources().getColor(R.color.bg_lightwhite));
                        ((TextView)parent).setTextColor(context.getResources().getColor(R.color.font_gray));
                    }
                }
            }
        });


        return window;

    }

}
