package com.wellenor.base.api;

import com.wellenor.base.ModuleRegistry;

/**
 * Holds the single welcome endpoint URL.
 */
public class WelcomeApi {
    public static final String get = ModuleRegistry.apiUrl + "welcome_get";
}
