/*
 * Holds endpoint URLs for the now screen, each built once on ModuleRegistry.apiUrl; two of the
 * entries carry a v7 suffix.
 */
package com.wellenor.base.api;

import com.wellenor.base.ModuleRegistry;

public class NowApi {
    public static final String indexBanner = ModuleRegistry.apiUrl + "now_indexbanner";
    public static final String weekAudios = ModuleRegistry.apiUrl + "now_weekaudios";
    public static final String getSignSum = ModuleRegistry.apiUrl + "now_getsignsum";
    public static final String getSignSlogan = ModuleRegistry.apiUrl + "now_getsignslogan";
    public static final String signIn = ModuleRegistry.apiUrl + "now_signin";
    public static final String popWin = ModuleRegistry.apiUrl + "now_popwin";
    public static final String unitListV7 = ModuleRegistry.apiUrl + "now_unitlistv7";
    public static final String shortcutV7 = ModuleRegistry.apiUrl + "now_shortcutv7";

    /**
     * smallBanner is the only deprecated entry in this class.
     */
    @Deprecated
    public static final String smallBanner = ModuleRegistry.apiUrl + "now_smallbanner";
}
