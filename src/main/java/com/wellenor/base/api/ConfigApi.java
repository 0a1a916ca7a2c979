/*
 * Holds two config endpoint URLs built on ModuleRegistry.apiUrl.
 */
package com.wellenor.base.api;

import com.wellenor.base.ModuleRegistry;

public class ConfigApi {
    public static final String get = ModuleRegistry.apiUrl + "config_get";
    public static final String statLog = ModuleRegistry.apiUrl + "config_statlog";
}
