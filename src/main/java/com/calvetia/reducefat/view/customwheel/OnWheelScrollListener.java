package com.calvetia.reducefat.view.customwheel;

/**
 * Wheel scrolled listener interface.
 * <p>
 * Wheel view calls onScrollingStarted when user touches wheel, and onScrollingFinished when wheel stop scrolling
 * <p>
 * onScrollingStarted is not called if user touches the wheel during scrolling
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
