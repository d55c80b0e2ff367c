package com.calvetia.reducefat.module.radio;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shows the centred page at full size. Neighbours shrink to 0.7 and fade to 0.5 at position ±1,
 * and stay that way further out.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.7f;// 两边视图scale
    private static final float MIN_ALPHA = 0.5f;// 两边视图透明度
    @Override
	public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(MIN_ALPHA);
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        } else if (position <= 1) { // [-1,1] 滑动时，左右页出现位置 缩放比例
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // scaleFactor bottoms out at 0.7 once |position| reaches 0.3, so alpha bottoms out
            // there too. For example, position 0.15 gives scaleFactor 0.85 and alpha 0.75.
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) { // [-1,0)
                // Pulls the page toward the centre. For example, a 1000x600 page at -1 gives
                // margins of 150 and 90 and a shift of 105.
                view.setTranslationX(horzMargin - vertMargin / 2);
                //左边切换效果
                view.setScaleX(0.3f*position+1);
                // Scale falls linearly from 1 to 0.7 over [-1,0], separately from scaleFactor. For
                // example, -0.5 gives 0.85.
                view.setScaleY(0.3f*position+1);
            } else { // [0,1]
                view.setTranslationX(-horzMargin + vertMargin / 2);
                //右边切换效果
                view.setScaleX(1-0.3f*position);
                view.setScaleY(1-0.3f*position);
            }
            //改变透明度
            view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        }
    }
}
