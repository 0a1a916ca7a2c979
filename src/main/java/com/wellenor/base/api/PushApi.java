/*
 * Holds two push endpoint URLs built on ModuleRegistry.apiUrl.
 */
package com.wellenor.base.api;

import com.wellenor.base.ModuleRegistry;

public class PushApi {
    public static final String regUser = ModuleRegistry.apiUrl + "pushlog_reguser";
    public static final String getContent = ModuleRegistry.apiUrl + "pushmessage_getcontent";
}
