/*
 * Carries a list of BannerModel entries directly as the payload, with no inner wrapper object
 * around it.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.BannerModel;

import java.util.List;

public class NowBannerResponse extends BaseResponse {
    private List<BannerModel> response;

    public List<BannerModel> getResponse() {
        return response;
    }
}
