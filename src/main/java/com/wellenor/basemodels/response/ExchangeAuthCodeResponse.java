/*
 * Carries an auth-code exchange model as payload alongside BaseResponse's result code and message.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.ExchangeAuthCodeModel;

public class ExchangeAuthCodeResponse extends BaseResponse {

    private ExchangeAuthCodeModel response;

    public ExchangeAuthCodeModel getResponse() {
        return response;
    }
}
