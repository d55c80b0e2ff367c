/*
 * Supplies one tab's title and its drawable resource ids for the selected and unselected states.
 */
package com.brinonor.library.helper.tab;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
