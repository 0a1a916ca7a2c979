/*
 * Pairs a list of banners with a list of anchors for one grouped listing; both lists are returned
 * as stored and are null until assigned.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

import java.util.List;

/**
 * 讲师分组的 model
 */
public class AnchorGroupModel implements IModel {

    private List<BannerModel> bannerList;
    private List<AnchorModel> anchorGroup;

    public List<BannerModel> getBannerList() {
        return bannerList;
    }

    public List<AnchorModel> getAnchorGroup() {
        return anchorGroup;
    }
}
