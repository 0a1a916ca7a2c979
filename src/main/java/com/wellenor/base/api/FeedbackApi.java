/*
 * Holds the single feedback endpoint URL, built on ModuleRegistry.apiUrl.
 */
package com.wellenor.base.api;

import com.wellenor.base.ModuleRegistry;

public class FeedbackApi {
    public static final String put = ModuleRegistry.apiUrl + "feedback_put";
}
