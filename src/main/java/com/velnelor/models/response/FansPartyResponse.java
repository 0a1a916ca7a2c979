/*
 * Wraps a FansPartyModel payload beside the base response fields and exposes it through
 * getResponse.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.FansPartyModel;

public class FansPartyResponse extends BaseResponse {
    private FansPartyModel response;

    public FansPartyModel getResponse() {
        return response;
    }
}
