package com.calvetia.reducefat.view.flow;

/**
 * The interface Flow indicator.
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

    /**
     * Sets view flow.
     *
     * @param view the view
     */
    void setViewFlow(ViewFlow view);

    /**
     * Called when the view flow scrolls.
     *
     * @param h    the current horizontal scroll origin
     * @param v    the current vertical scroll origin
     * @param oldh the previous horizontal scroll origin
     * @param oldv the previous vertical scroll origin
     */
    void onScrolled(int h, int v, int oldh, int oldv);
}
