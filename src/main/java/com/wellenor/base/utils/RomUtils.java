/*
 * Each check compares Build.MANUFACTURER with one maker name, ignoring case, so "huawei" and
 * "HUAWEI" match alike; devices of other makers get false from all three.
 */
package com.wellenor.base.utils;

import android.os.Build;

/**
 * 按手机厂商选择推送平台
 */
public class RomUtils {

    // Xiaomi (MIUI)
    public static boolean usesPushPlatform101() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    // Huawei (EMUI)
    public static boolean usesPushPlatform107() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    // Meizu (Flyme)
    public static boolean usesPushPlatform103() {
        return "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
