// Stand-in for the maker's SDK com.hzlh.sdk: written from the app's calls (the SDK itself was not available).
package com.hzlh.sdk.util;

import android.content.res.Resources;

import com.hzlh.sdk.constant.Screen;

/** Unit conversion. */
public class ScreenUtils {
    /** dp to pixels, with Screen.density (or the system density before BaseApp filled it). */
    public static int dip2px(float dp) {
        float density = Screen.density > 0 ? Screen.density : Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
