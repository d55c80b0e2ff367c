// Stand-in for XRefreshView (com.andview.refreshview, the app's modified copy): written from the app's calls, not from the library's source.
package com.andview.refreshview.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size helpers used by the dialogs to size their windows.
 */
public class Utils {

    /** Width of the screen in pixels. */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /** Height of the screen in pixels. */
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
