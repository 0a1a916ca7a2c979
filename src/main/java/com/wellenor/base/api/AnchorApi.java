/*
 * Holds anchor endpoint URLs, each built once at class initialization by appending a path to
 * ModuleRegistry.apiUrl; some entries are marked deprecated.
 */
package com.wellenor.base.api;

import com.wellenor.base.ModuleRegistry;

public class AnchorApi {
    public static final String index = ModuleRegistry.apiUrl + "anchor_index";
    @Deprecated
    public static final String anchor = ModuleRegistry.apiUrl + "anchor_anchor";
    public static final String group = ModuleRegistry.apiUrl + "anchor_group";
    public static final String albumPage = ModuleRegistry.apiUrl + "anchor_albumpage";
    /**
     * This path uses the bar_ prefix, unlike the anchor_ paths around it.
     */
    public static final String addPostViewCount = ModuleRegistry.apiUrl + "bar_addpostviewcount";
    public static final String getPostList = ModuleRegistry.apiUrl + "anchor_getpostlist";
    public static final String fansParty = ModuleRegistry.apiUrl + "anchor_fansparty";

    /**
     * The three flower endpoints below are all deprecated.
     */
    @Deprecated
    public static final String popFlower = ModuleRegistry.apiUrl + "anchor_popflower";
    @Deprecated
    public static final String giveFlower = ModuleRegistry.apiUrl + "anchor_giveflower";
    @Deprecated
    public static final String shareFlower = ModuleRegistry.apiUrl + "anchor_shareflower";
}
