/*
 * Converts dp to pixels by density, rounding to the nearest whole pixel: 1.5 × 11 = 16.5, and
 * adding 0.5 gives 17.
 */
package com.wellenor.base.utils;

public class DimenUtils {

    public static int scaleToPx(float density, float dp) {
        return (int) (density * dp + 0.5f);
    }
}
