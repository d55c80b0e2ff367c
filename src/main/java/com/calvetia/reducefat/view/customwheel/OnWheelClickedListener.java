package com.calvetia.reducefat.view.customwheel;

/**
 * Listener told which item index of a wheel was clicked.
 */
public interface OnWheelClickedListener {
	/**
	 * Wheel item click event
	 * @param wheel the wheel view whose state has changed
	 * @param itemIndex the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
