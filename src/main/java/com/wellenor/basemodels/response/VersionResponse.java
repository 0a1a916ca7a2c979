/*
 * Extends BaseResponse with a VersionModel payload held directly, which getResponse returns
 * unchanged.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.VersionModel;

public class VersionResponse extends BaseResponse {
    private VersionModel response;

    public VersionModel getResponse() {
        return response;
    }
}
