/*
 * Returns one of nine six-digit hex color strings at random, without a '#' prefix. Each call
 * builds a new Random and picks an index from 0 to 8, so a '#' must be prepended before parsing
 * with Color.parseColor.
 */
package com.wellenor.base.utils;

import java.util.Random;

public class RandomColors {
    private static String[] colors = {
            "1de9b6",
            "03a9f5",
            "fea724",
            "ff7044",
            "ec407a",
            "7490fe",
            "afd582",
            "ffd650",
            "4ecfe2", };

    public static String randomColor() {
        Random random = new Random();
        int pos = random.nextInt(colors.length);
        return colors[pos];
    }
}
