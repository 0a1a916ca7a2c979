package com.wellenor.base.api;

import com.wellenor.base.ModuleRegistry;

/**
 * Holds VIP URLs plus two uppercase aliases that point to the same strings.
 */
public class VipApi {
    public static final String root = ModuleRegistry.apiUrl + "vip/";
    public static final String buy = ModuleRegistry.apiUrl + "vip/buy/";
    /**
     * VIP_URL and VIP_SPEED_URL are the same values as root and buy.
     */
    public static final String VIP_URL = root;
    public static final String VIP_SPEED_URL = buy;
}
