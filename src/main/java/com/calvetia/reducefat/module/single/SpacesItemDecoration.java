/*
 * Gives every item except the one at adapter position 0 a left gap of space pixels, so gaps fall
 * only between items.
 */
package com.calvetia.reducefat.module.single;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 横向列表（主播头像）的间距：除第一项外，每项左边留 space 像素。
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition returns -1 for a view no longer bound to the adapter, so such a
        // view also gets no gap.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space;
        }
    }
}
