/*
 * Holds two endpoint URLs built on ModuleRegistry.apiUrl.
 */
package com.wellenor.base.api;

import com.wellenor.base.ModuleRegistry;

public class NsbApi {
    public static final String personPage = ModuleRegistry.apiUrl + "nsb_personpage";
    public static final String updateJumpLog = ModuleRegistry.apiUrl + "nsb_updatejumplog";
}
