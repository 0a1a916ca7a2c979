/*
 * Holds three audio endpoint URLs, each built on ModuleRegistry.apiUrl.
 */
package com.wellenor.base.api;

import com.wellenor.base.ModuleRegistry;

public class AudioApi {
    public static final String get = ModuleRegistry.apiUrl + "audio_get";
    public static final String ad = ModuleRegistry.apiUrl + "audio_ad";
    public static final String relateAlbums = ModuleRegistry.apiUrl + "audio_relatealbums";
}
