/*
 * Bundles a list of BannerModel entries with a list of AnchorModel entries; both getters return
 * the stored lists, which are null until filled.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

import java.util.List;

/**
 * 主播信息
 */
public class AnchorGroupModel implements IModel{

    private List<BannerModel> bannerList;
    private List<AnchorModel> anchorGroup;

    public List<BannerModel> getBannerList() {
        return bannerList;
    }

    public List<AnchorModel> getAnchorGroup() {
        return anchorGroup;
    }

}
