/*
 * Holds goods endpoint URLs; the v6 entry is deprecated and the v7 entry is not.
 */
package com.wellenor.base.api;

import com.wellenor.base.ModuleRegistry;

public class MyGoodsApi {
    public static final String goodsV7 = ModuleRegistry.apiUrl + "youzan_mygoodsv7";
    @Deprecated
    public static final String goodsV6 = ModuleRegistry.apiUrl + "youzan_mygoodsv6";
}
