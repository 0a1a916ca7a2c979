/*
 * Converts dp to pixels with rounding: 60dp at density 2.75 gives 165.
 */
package com.velnelor.refreshlayout.util;

import android.content.res.Resources;

public class Dimension {

    public static int dpToPx(float dp) {
        return (int) (0.5f + dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
