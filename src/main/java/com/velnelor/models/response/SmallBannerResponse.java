/*
 * Pairs the base response fields with a single BannerModel payload, and has no getter for it.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.BannerModel;

public class SmallBannerResponse extends BaseResponse {
    private BannerModel response;
}
