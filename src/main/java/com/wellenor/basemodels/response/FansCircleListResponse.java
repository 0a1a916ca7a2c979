/*
 * Carries a list of fans circle models as payload, which its getter returns as stored.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.FansCircleModel;

import java.util.List;

public class FansCircleListResponse extends BaseResponse {

    private List<FansCircleModel> response;

    public List<FansCircleModel> getResponse() {
        return response;
    }
}
