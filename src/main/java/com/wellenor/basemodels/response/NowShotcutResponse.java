/*
 * Extends BaseResponse with a list of NowShotcutModel entries as its payload, and getResponse
 * hands back that same list reference.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.NowShotcutModel;

import java.util.List;

public class NowShotcutResponse extends BaseResponse {
    private List<NowShotcutModel> response;

    public List<NowShotcutModel> getResponse() {
        return response;
    }
}
