/*
 * Holds one endpoint URL built on ModuleRegistry.apiUrl.
 */
package com.wellenor.base.api;

import com.wellenor.base.ModuleRegistry;

public class BarApi {
    public static final String uploadSubmitPic = ModuleRegistry.apiUrl + "bar_uploadsubmitpic";
}
