/*
 * A GridView that measures to its full content height and lets a listener decide what happens to
 * touches outside any cell. onMeasure replaces the height constraint. onTouchEvent maps each
 * event's point with pointToPosition before the normal GridView handling.
 */
package com.calvetia.reducefat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 高度随内容展开的 GridView（放在 ListView、ScrollView 里使用）。
 * 可以设置点到空白处（没有格子的位置）时的处理，返回 false 时触摸交给外层。
 */
public class AtMostGridView extends GridView {

    private OnTouchInvalidPositionListener onTouchInvalidPositionListener;

    public AtMostGridView(Context context) {
        super(context);
    }

    public AtMostGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AtMostGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's size bits, since
        // the top two bits hold the mode. With AT_MOST the grid measures every row instead of a
        // scrolling viewport.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This check runs only when a listener is set and the view is enabled. Each MotionEvent is
        // tested on its own, so a drag that moves from a cell into a gap switches to the listener
        // mid-gesture.
        if (onTouchInvalidPositionListener != null && isEnabled()) {
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            if (position == AdapterView.INVALID_POSITION) {
                // The listener's result becomes this method's result; false tells the parent the
                // touch was not consumed.
                return onTouchInvalidPositionListener.onTouchInvalidPosition(event.getActionMasked());
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        this.onTouchInvalidPositionListener = listener;
    }

    public interface OnTouchInvalidPositionListener {
        /**
         * 点到空白处时调用
         *
         * @param motionEvent 触摸动作（MotionEvent 的 action）
         * @return 是否消费此次触摸
         */
        boolean onTouchInvalidPosition(int motionEvent);
    }
}
