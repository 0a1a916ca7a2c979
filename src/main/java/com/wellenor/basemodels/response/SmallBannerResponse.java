/*
 * Extends BaseResponse with a single BannerModel and no getter, unlike the list payload of
 * NowBannerResponse.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.BannerModel;

public class SmallBannerResponse extends BaseResponse {
    private BannerModel response;
}
