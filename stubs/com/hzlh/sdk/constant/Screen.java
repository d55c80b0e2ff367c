// Stand-in for the maker's SDK com.hzlh.sdk: written from the app's calls (the SDK itself was not available).
package com.hzlh.sdk.constant;

/** Screen metrics, filled by BaseApp.onCreate from the display metrics. */
public class Screen {
    /** Display density (pixels per dp). */
    public static float density;
    /** Screen width in pixels. */
    public static int width;
}
