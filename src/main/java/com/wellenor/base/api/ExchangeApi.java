/*
 * Holds two exchange endpoint URLs built on ModuleRegistry.apiUrl.
 */
package com.wellenor.base.api;

import com.wellenor.base.ModuleRegistry;

public class ExchangeApi {
    public static final String validSuccess = ModuleRegistry.apiUrl + "exchange_jsonvalidsucc";
    public static final String validCode = ModuleRegistry.apiUrl + "exchange_jsonvalidcode";
}
