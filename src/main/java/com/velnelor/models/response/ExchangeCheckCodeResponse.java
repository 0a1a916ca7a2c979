/*
 * Base result fields plus an ExchangeSuccessModel payload, returned by getResponse despite the
 * check-code class name.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.ExchangeSuccessModel;

public class ExchangeCheckCodeResponse extends BaseResponse {
    private ExchangeSuccessModel response;

    public ExchangeSuccessModel getResponse() {
        return response;
    }
}
