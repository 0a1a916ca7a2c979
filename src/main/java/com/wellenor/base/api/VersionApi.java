package com.wellenor.base.api;

import com.wellenor.base.ModuleRegistry;

/**
 * Holds the single version endpoint URL.
 */
public class VersionApi {
    public static final String get = ModuleRegistry.apiUrl + "version_get";
}
