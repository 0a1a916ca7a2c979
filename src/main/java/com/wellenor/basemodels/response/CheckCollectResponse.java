/*
 * Holds a collect-check model as payload; no getter is declared for it.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.CheckCollectModel;

public class CheckCollectResponse extends BaseResponse {


    private CheckCollectModel response;


}
