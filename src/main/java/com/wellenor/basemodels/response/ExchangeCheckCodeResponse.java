/*
 * Carries an ExchangeSuccessModel as the payload of a check-code exchange, beside the inherited
 * result fields.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.ExchangeSuccessModel;

public class ExchangeCheckCodeResponse extends BaseResponse {

    private ExchangeSuccessModel response;

    public ExchangeSuccessModel getResponse() {
        return response;
    }
}
