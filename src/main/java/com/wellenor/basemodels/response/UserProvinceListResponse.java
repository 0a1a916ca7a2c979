/*
 * Extends BaseResponse with a list of ProvinceModel entries, and getResponse returns that same
 * list reference.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.ProvinceModel;

import java.util.List;

public class UserProvinceListResponse extends BaseResponse {
    private List<ProvinceModel> response;

    public List<ProvinceModel> getResponse() {
        return response;
    }
}
