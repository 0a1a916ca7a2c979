/*
 * Carries a list of ProvinceModel entries directly as its payload, and getResponse reads it.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.ProvinceModel;

import java.util.List;

public class UserProvinceListResponse extends BaseResponse {
    private List<ProvinceModel> response;

    public List<ProvinceModel> getResponse() {
        return response;
    }
}
