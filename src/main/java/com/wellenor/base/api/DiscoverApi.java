/*
 * Holds discover endpoint URLs built on ModuleRegistry.apiUrl, including two alias fields.
 */
package com.wellenor.base.api;

import com.wellenor.base.ModuleRegistry;

public class DiscoverApi {
    public static final String index = ModuleRegistry.apiUrl + "discover_index";
    public static final String column = ModuleRegistry.apiUrl + "discover_column";
    public static final String album = ModuleRegistry.apiUrl + "discover_album";
    public static final String assess = ModuleRegistry.apiUrl + "discover_assess";
    public static final String material = ModuleRegistry.apiUrl + "discover_material";
    public static final String banner = ModuleRegistry.apiUrl + "discover_banner";
    /**
     * BANNERS_URL and WARES_URL build exactly the same strings as banner and index, so either name
     * reaches the same endpoint.
     */
    public static final String BANNERS_URL = ModuleRegistry.apiUrl + "discover_banner";
    public static final String WARES_URL = ModuleRegistry.apiUrl + "discover_index";
}
