package com.wellenor.base.api;

import com.wellenor.base.ModuleRegistry;

/**
 * Holds a single endpoint URL built on ModuleRegistry.apiUrl.
 */
public class YouzanApi {
    public static final String myAssess = ModuleRegistry.apiUrl + "youzan_myassess";
}
