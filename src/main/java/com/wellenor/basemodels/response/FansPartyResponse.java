/*
 * Carries a fans party model as payload beside BaseResponse's result code and message.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.FansPartyModel;

public class FansPartyResponse extends BaseResponse {


    private FansPartyModel response;

    public FansPartyModel getResponse() {
        return response;
    }
}
