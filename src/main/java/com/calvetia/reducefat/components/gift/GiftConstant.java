/*
 * Shared gift values: quantity bounds of 1 to 999 (the minimum also as text), a page length, a dot
 * size and a mutable static Point.
 */
package com.calvetia.reducefat.components.gift;

import android.graphics.Point;

public class GiftConstant {

    public static final String GIFT_MIN_STRING = "1";
    public static final int GIFT_MIN = 1;
    public static final int GIFT_MAX = 999;
    public static final int PAGE_LENGTH = 10;
    public static Point point = new Point(0, 0);
    public static final int DOT_SIZE = 8;


}
