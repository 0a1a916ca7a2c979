/*
 * Holds album endpoint URLs, each built once at class initialization by appending a fixed path to
 * ModuleRegistry.apiUrl.
 */
package com.wellenor.base.api;

import com.wellenor.base.ModuleRegistry;

public class AlbumApi {
    @Deprecated
    public static final String indexV6 = ModuleRegistry.apiUrl + "album_indexv6";
    /**
     * Most album entries are marked deprecated, so references to them raise deprecation warnings
     * in callers.
     */
    @Deprecated
    public static final String albums = ModuleRegistry.apiUrl + "album_albums";
    @Deprecated
    public static final String subject = ModuleRegistry.apiUrl + "album_subject";
    @Deprecated
    public static final String audios = ModuleRegistry.apiUrl + "album_audios";
    @Deprecated
    public static final String subjects = ModuleRegistry.apiUrl + "album_subjects";
    /**
     * The one entry here that is not deprecated, and its path uses the user_ prefix, not album_.
     */
    public static final String shareForBatch = ModuleRegistry.apiUrl + "user_shareforbatch";
}
