/*
 * Makes blurred backgrounds. blur crops the bitmap around its centre to the view's aspect ratio,
 * shrinks it by SCALE, runs two rounds of box blur on the pixel array, and sets the result on the
 * view. boxBlur works in one direction per call. blur alternates it between two buffers, so each
 * round ends with the result back in pixels.
 */
package com.calvetia.reducefat.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

/**
 * 播放页等页面的背景模糊
 */
public class PlayUtil {

    /** 先缩小到 1/8 再模糊 */
    private static final int SCALE = 8;
    /**
     * This is the blur radius in pixels of the shrunk image, so each average covers up to 7
     * neighbours in a row or column.
     */
    private static final int RADIUS = 3;

    /**
     * 把图片按控件的宽高比居中裁切、缩小并模糊后作为控件背景（ImageView 设为图片）。
     * 控件还没有宽高时按图片原比例处理。
     */
    public static void blur(Context context, Bitmap bitmap, View view) {
        if (context == null || bitmap == null || view == null || bitmap.isRecycled()) {
            return;
        }
        int srcW = bitmap.getWidth();
        int srcH = bitmap.getHeight();
        if (srcW <= 0 || srcH <= 0) {
            return;
        }
        // 按控件宽高比裁切
        int cropW = srcW;
        int cropH = srcH;
        int viewW = view.getMeasuredWidth();
        int viewH = view.getMeasuredHeight();
        if (viewW > 0 && viewH > 0) {
            // Multiplying across in long compares aspect ratios without division or int overflow.
            // A relatively wider source keeps its full height and is trimmed in width. For
            // example, 1000x500 into a 300x300 view gives cropW = 500*300/300 = 500.
            if ((long) srcW * viewH > (long) srcH * viewW) {
                cropW = Math.max(1, srcH * viewW / viewH);
            } else {
                cropH = Math.max(1, srcW * viewH / viewW);
            }
        }
        // Halving the leftover width and height centres the crop: in the 1000x500 example, the
        // crop starts at x = 250.
        Bitmap cropped = Bitmap.createBitmap(bitmap, (srcW - cropW) / 2, (srcH - cropH) / 2, cropW, cropH);
        // A 500x500 crop shrinks to 62x62, and max(1, …) keeps very small images from scaling to
        // zero.
        int w = Math.max(1, cropW / SCALE);
        int h = Math.max(1, cropH / SCALE);
        // copy produces a mutable ARGB_8888 bitmap, so setPixels can write the result back into
        // it.
        Bitmap small = Bitmap.createScaledBitmap(cropped, w, h, true).copy(Bitmap.Config.ARGB_8888, true);

        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        // Each pass blurs rows into temp, then columns back into pixels. Two passes give a
        // smoother falloff than a single box.
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, temp, w, h, RADIUS, true);
            boxBlur(temp, pixels, w, h, RADIUS, false);
        }
        small.setPixels(pixels, 0, w, 0, 0, w, h);

        // An ImageView receives the image itself; any other view receives it as a background
        // drawable.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(small);
        } else {
            view.setBackground(new BitmapDrawable(context.getResources(), small));
        }
    }

    /**
     * 一维均值模糊：horizontal 为 true 时按行，否则按列
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the edges, so count drops near the border. With radius
                // 3, the first pixel averages 4 values, and the average uses only real pixels.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int color = in[horizontal ? line * w + k : k * w + line];
                    // The unsigned shift keeps alpha from sign-extending. Each channel is averaged
                    // separately and then packed back together.
                    a += (color >>> 24) & 0xff;
                    r += (color >> 16) & 0xff;
                    g += (color >> 8) & 0xff;
                    b += color & 0xff;
                    count++;
                }
                out[horizontal ? line * w + i : i * w + line] =
                        ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }
}
