/*
 * Static helpers that fill in a title bar inside the current activity's layout and open
 * BlankWYHActivity for a SimpleBackWYHPage. The title-bar helpers look their views up by id in the
 * activity itself (title, leftLayout, iv_left, rightLayout, textview2). The activity's layout must
 * therefore contain those views, or the lookups return null and the calls fail. The jump helpers
 * pass only the page's numeric code under "BUNDLE_KEY_PAGE", which the receiving side can resolve
 * with SimpleBackWYHPage.getPageByValue.
 */
package com.module.wyhpart.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.wyhpart.R;
import com.module.wyhpart.activity.BlankWYHActivity;

public class UIWYHHelper {

    /**
     * 设置页面标题
     * @param activity
     * @param title
     * @param size 字体大小 ----0 无设置沿用默认
     */
    public static void setTitle(Activity activity, String title, int size) {
        TextView tv_title = (TextView) activity.findViewById(R.id.title);
        // A size of 0 or below keeps the layout's text size. A positive size is read as sp, so 18
        // gives 18sp.
        if(size>0){
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
        }
        tv_title.setText(title);
    }

    /**
     * 设置左边返回键（）
     * @param activity
     */
    public static void setLeftBack(final Activity activity) {
        LinearLayout imageButton = (LinearLayout) activity.findViewById(R.id.leftLayout);
        // Makes the left area visible, then tapping anywhere in it finishes the activity.
        imageButton.setVisibility(View.VISIBLE);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { activity.finish(); }
        });
    }
    /**
     * 设置左边2键（返回及重载）
     * @param activity
     */
    public static void setLeftBackClick(final Activity activity, View.OnClickListener clickListener) {
        LinearLayout imageButton = (LinearLayout) activity.findViewById(R.id.leftLayout);
        imageButton.setVisibility(View.VISIBLE);
        // Replaces any listener set earlier, for example by setLeftBack. The caller decides what
        // going back does.
        imageButton.setOnClickListener(clickListener);
    }
    /**
     * 设置左边键（返回及重载）
     * @param activity
     * @param imgId---icon背景图片
     * @param dimen----外边距拉伸
     * @param changeMargin----是否修改
     * @param clickListener----点击事件
     */
    public static void setLeftIvIcon(final Activity activity,int imgId,
                                       int dimen,boolean changeMargin,
                                       View.OnClickListener clickListener) {
        LinearLayout imageButton = (LinearLayout) activity.findViewById(R.id.leftLayout);
        imageButton.setVisibility(View.VISIBLE);
        ImageView iv_left=(ImageView) activity.findViewById(R.id.iv_left);
        // The margin is touched only when changeMargin is true. dimen goes straight into
        // LayoutParams, so it is in pixels. The cast requires iv_left's parent to be a
        // LinearLayout.
        if(changeMargin){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)  iv_left.getLayoutParams();
            layoutParams.leftMargin=dimen;
            iv_left.setLayoutParams(layoutParams);
        }

        iv_left.setImageResource(imgId);

        // A null listener keeps whatever click handler the left area already had.
        if(clickListener!=null){
            imageButton.setOnClickListener(clickListener);
        }
    }
    /**
     * 开启右边文字
     * @param activity
     * @param content
     * @param color
     * @param canClick
     * @param onClickListener
     */
    public static void setRightText(final Activity activity, String content, int
            color, boolean canClick, View.OnClickListener onClickListener)  {
        LinearLayout imageButton = (LinearLayout) activity.findViewById(R.id.rightLayout);
        imageButton.setVisibility(View.VISIBLE);
        TextView textview = (TextView) activity.findViewById(R.id.textview2);
        // With canClick false no listener is attached and the text ignores taps, even if a
        // listener was set on an earlier call.
        textview.setClickable(canClick);
        if (canClick) {
            textview.setOnClickListener(onClickListener);
        }
        // color is a color resource id that is resolved here, not an ARGB value.
        textview.setTextColor(activity.getResources().getColor(color));
        textview.setText(content);
    }

    /**
     * 跳转到简单的fragment页面中（参数较少的Bundle）
     * @param context
     * @param page
     */
    public static void jumpBlankAcitivty(Context context, SimpleBackWYHPage page){
        Intent intent = new Intent(context, BlankWYHActivity.class);
        // Only the page's int code is sent, not the enum constant.
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        context.startActivity(intent);
    }

    /**
     * 跳转到简单的fragment页面中（带有参数的Bundle）
     * @param context
     * @param page
     * @param mBundle
     */
    public static void jumpBlankAcitivty(Context context, SimpleBackWYHPage page, Bundle mBundle){
        Intent intent = new Intent(context, BlankWYHActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        // The caller's bundle is merged after the page code, so a "BUNDLE_KEY_PAGE" key inside
        // mBundle would replace it.
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }
}
