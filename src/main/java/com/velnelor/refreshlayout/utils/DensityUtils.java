/*
 * Same rounded dp-to-pixel conversion as Dimension, using system density.
 */
package com.velnelor.refreshlayout.utils;

import android.content.res.Resources;

public class DensityUtils {

    public static int dpToPx(float dp) {
        return (int) (0.5f + dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
