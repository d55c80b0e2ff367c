/*
 * Lays out a list of image addresses as rows of square ImageViews inside a vertical LinearLayout,
 * loading each one through Glide. setList rebuilds every row from scratch. createImageView makes
 * one cell per position, attaches its tap handler and starts the load. Each row has a weight sum
 * of 3, so a cell takes a third of the width, or two thirds when there is a single picture.
 */
package com.brinonor.library.helper.wechat;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片: one picture is shown at two thirds of the width, four in two rows of two, any other
 * number in rows of three. The cells are square and a tap reports the picture's position.
 */
public class MultiImageView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private List<String> imagesList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * A 4dp spacing in pixels, computed once in the constructor and placed to the right of and
     * under each cell.
     */
    private final int gap;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setList(List<String> lists) {
        imagesList = lists == null ? new ArrayList<String>() : lists;
        removeAllViews();
        int size = imagesList.size();
        if (size == 0) {
            return;
        }
        // One picture gives 1 column, four give 2, and any other count gives 3. For example, five
        // pictures give rows of 3 and 2. Four pictures give two rows of 2, each cell a third wide,
        // which leaves a third of each row empty.
        int columns = size == 1 ? 1 : (size == 4 ? 2 : 3);
        for (int rowStart = 0; rowStart < size; rowStart += columns) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setWeightSum(3);
            for (int position = rowStart; position < Math.min(size, rowStart + columns); position++) {
                // Width 0 with a weight lets the row split its width. The weight is 2 for a single
                // picture and 1 otherwise.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, size == 1 ? 2 : 1);
                params.setMargins(0, 0, gap, gap);
                row.addView(createImageView(position), params);
            }
            addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private ImageView createImageView(final int position) {
        ImageView imageView = new ImageView(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Square cells: the height follows the width given by the row's weights.
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // position is fixed when the cell is created, so it matches the index in
                    // imagesList as it was when setList ran.
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        Glide.with(getContext()).load(imagesList.get(position)).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(imageView);
        return imageView;
    }
}
