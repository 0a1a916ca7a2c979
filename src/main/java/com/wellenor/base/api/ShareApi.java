/*
 * Holds share URLs built on ModuleRegistry.webUrl, not apiUrl.
 */
package com.wellenor.base.api;

import com.wellenor.base.ModuleRegistry;

public class ShareApi {
    public static final String audio = ModuleRegistry.webUrl + "share_audio";
    /**
     * The query string product_id=1001 is fixed into this URL.
     */
    public static final String shareApp = ModuleRegistry.webUrl + "shareapp?product_id=1001";
}
