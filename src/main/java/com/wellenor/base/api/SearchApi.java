/*
 * Holds the hot-search and key-search endpoint URLs.
 */
package com.wellenor.base.api;

import com.wellenor.base.ModuleRegistry;

public class SearchApi {
    public static final String hot = ModuleRegistry.apiUrl + "search_hot";
    public static final String key = ModuleRegistry.apiUrl + "search_key";
}
