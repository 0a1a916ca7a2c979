/*
 * Base result code and message plus an auth code exchange payload, read through getResponse.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.ExchangeAuthCodeModel;

public class ExchangeAuthCodeResponse extends BaseResponse {
    private ExchangeAuthCodeModel response;

    public ExchangeAuthCodeModel getResponse() {
        return response;
    }
}
