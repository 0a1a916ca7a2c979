/*
 * Extends BaseResponse with a list of BannerModel entries as its payload, and getResponse returns
 * that list without copying it.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.BannerModel;

import java.util.List;

public class NowBannerResponse extends BaseResponse {
    private List<BannerModel> response;

    public List<BannerModel> getResponse() {
        return response;
    }
}
