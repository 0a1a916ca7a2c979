/*
 * Holds endpoint URLs to get, renew and cancel a subscription, all of them under the user_ prefix.
 */
package com.wellenor.base.api;

import com.wellenor.base.ModuleRegistry;

public class SubscribeApi {
    public static final String get = ModuleRegistry.apiUrl + "user_getsubscribe";
    public static final String renew = ModuleRegistry.apiUrl + "user_renewsubscribe";
    public static final String cancel = ModuleRegistry.apiUrl + "user_cancelsubscribe";
}
