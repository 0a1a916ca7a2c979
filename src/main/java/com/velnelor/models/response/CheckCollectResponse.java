/*
 * Base result fields plus a collect-check payload that has no getter.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.CheckCollectModel;

public class CheckCollectResponse extends BaseResponse {
    private CheckCollectModel response;
}
