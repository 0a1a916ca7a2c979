/*
 * Pairs the base response fields with a VersionModel payload, which is read through getResponse.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.VersionModel;

public class VersionResponse extends BaseResponse {
    private VersionModel response;

    public VersionModel getResponse() {
        return response;
    }
}
