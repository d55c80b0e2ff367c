/*
 * Tab callbacks, given the position, for a new selection or a reselection of that tab.
 */
package com.brinonor.library.helper.tab;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);

}
