/*
 * Base result code and message, with the banner list as the payload directly rather than inside an
 * inner wrapper class.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.BannerModel;

import java.util.List;

public class DiscoverBannerResponse extends BaseResponse {
    private List<BannerModel> response;

    public List<BannerModel> getResponse() {
        return response;
    }
}
