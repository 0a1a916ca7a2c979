/*
 * Carries a list of banners as the payload; the getter returns it directly, or null if it was
 * never set.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.BannerModel;

import java.util.List;

public class DiscoverBannerResponse extends BaseResponse {


    private List<BannerModel> response;

    public List<BannerModel> getResponse() {
        return response;
    }
}
