/*
 * Draws its image through a circular clip: the constructor fixes centre-crop scaling, and onDraw
 * builds a circle path inside the padding, clips the canvas to it and lets ImageView draw as
 * usual.
 */
package com.brinonor.library.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像. Whatever drawable is set (a bitmap, Glide's drawables, a placeholder) is centre-cropped
 * and clipped to the largest circle inside the padding.
 */
public class CircleImageView extends ImageView {
    /**
     * Reused on every draw so onDraw allocates no new path.
     */
    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: 120 by 80 px with 10 px padding gives a 100 by 60 content box, so radius 30
        // centred at (60, 40); a box with no width or height draws nothing at all.
        float radius = Math.min(contentWidth, contentHeight) / 2f;
        if (radius <= 0) {
            return;
        }
        clipPath.reset();
        clipPath.addCircle(getPaddingLeft() + contentWidth / 2f, getPaddingTop() + contentHeight / 2f, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
