/*
 * Holds the single endpoint that ActionLogger's file sink posts encrypted log batches to.
 */
package com.wellenor.base.api;

import com.wellenor.base.ModuleRegistry;

public class AnalyticsApi {
    public static final String analyticsLog = ModuleRegistry.apiUrl + "analytics_log";
}
