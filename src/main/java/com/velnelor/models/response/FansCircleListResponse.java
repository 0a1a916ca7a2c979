/*
 * Base result code and message plus a FansCircleModel list payload, returned as held.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.FansCircleModel;

import java.util.List;

public class FansCircleListResponse extends BaseResponse {
    private List<FansCircleModel> response;

    public List<FansCircleModel> getResponse() {
        return response;
    }
}
