/*
 * Builds a small popup with two options, add topic and add vote, that opens below a given
 * ImageView. Tapping either option calls the matching listener method and then dismisses the
 * popup.
 */
package com.calvetia.reducefat.module.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hzlh.sdk.constant.Screen;
import com.calvetia.reducefat.R;

public class VideoInteractPopupWindow {

    private PopupWindow popupWindow;

    private View anchorView;

    /**
     * The listener must be non-null, since both click handlers call it without a check. The
     * handlers read popupWindow, which is already assigned by the time any click can arrive.
     */
    public VideoInteractPopupWindow(Context context,final OnOptionSelectListener listener){

        anchorView = LayoutInflater.from(context).inflate(R.layout.dialog_video_interact_window, null);

        TextView addTopicTxt = (TextView) anchorView.findViewById(R.id.add_topic_txt);
        TextView addVoteTxt = (TextView) anchorView.findViewById(R.id.add_vote_txt);

        addTopicTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTopicSelected();
                popupWindow.dismiss();
            }
        });
        addVoteTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVoteSeleted();
                popupWindow.dismiss();
            }
        });

        // Size is 110 by 100 scaled by Screen.density, so at a density of 2 the window is 220 by
        // 200 pixels.
        popupWindow = new PopupWindow(anchorView, (int) (Screen.density * 110.0F), (int) (Screen.density * 100.0F),true); //true，点击其他区域后就消失

        popupWindow.setOutsideTouchable(true); //窗口外部的触摸也会传给PopupWindow
        popupWindow.setTouchable(true); //窗口内可接收触摸事件
        popupWindow.setTouchInterceptor(new View.OnTouchListener() { //不拦截触摸事件
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.share_background));
    }

    /**
     * Reuses the one PopupWindow built in the constructor, anchored under img.
     */
    public void show(ImageView img){
        popupWindow.showAsDropDown(img);
    }

    interface OnOptionSelectListener {

        void onTopicSelected();

        void onVoteSeleted();
    }
}
