/*
 * Holds endpoint URLs for fetching messages and for marking them as read.
 */
package com.wellenor.base.api;

import com.wellenor.base.ModuleRegistry;

public class MessageBoxApi {
    public static final String getMessage = ModuleRegistry.apiUrl + "messagebox_getmessage";
    public static final String readMessage = ModuleRegistry.apiUrl + "messagebox_readmessage";
}
