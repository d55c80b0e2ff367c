/*
 * Page transformer that keeps pages horizontally in place while fading them, sliding them
 * vertically and flipping them about the X axis by their offset from centre. For position 0.5 it
 * gives alpha 0.5 and translationX of −0.5×width, which cancels the pager's slide. It also gives
 * translationY of 0.5×height and a rotationX of 90° about the horizontal centre line.
 */
package com.calvetia.reducefat.view;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class RotateDownPageTransformer implements ViewPager.PageTransformer {
    private float mRot;

    private static final float ROT_MAX = 180.0f;

    @Override
    public void transformPage(View view, float position) {

        float alpha = 0;
        if (0 <= position && position <= 1) {
            alpha = 1 - position;
        } else if (-1 < position && position < 0) {
            alpha = position + 1;
        }
        view.setAlpha(alpha);
// 位移X方向
        view.setTranslationX(view.getWidth() * -position);
        float y = position * view.getMeasuredHeight();
        view.setTranslationY(y);

        Log.e("TAG", view + " , " + position);
    // Outside [-1, 1] alpha is 0 and only the Z rotation is reset, so the X rotation keeps its
    // last value.
    if (position < -1) {
        ViewHelper.setRotation(view, 0);
    } else if (position <= 1) {
        if (position < 0) {
            mRot = (ROT_MAX * position);
            ViewHelper.setPivotY(view, view.getMeasuredHeight() * (0.5f));
            ViewHelper.setRotationX(view, mRot); // 设置旋转
        } else {
            mRot = ROT_MAX * position;
            ViewHelper.setPivotY(view, view.getMeasuredHeight() * (0.5f));
            ViewHelper.setRotationX(view, mRot); // 设置旋转
        }
    } else {
        ViewHelper.setRotation(view, 0);
    }
}
}
