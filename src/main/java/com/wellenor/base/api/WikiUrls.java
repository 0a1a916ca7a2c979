package com.wellenor.base.api;

import com.wellenor.base.ModuleRegistry;

/**
 * Holds two static page URLs under the wiki/ path of ModuleRegistry.webUrl.
 */
public class WikiUrls {
    public static final String playBackground = ModuleRegistry.webUrl + "wiki/playbackground.html";
    public static final String sdcard = ModuleRegistry.webUrl + "wiki/sdcard.html";
}
