/*
 * Extends BaseResponse with a ReadingConfigModel payload held directly, with no inner wrapper and
 * no getter.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.ReadingConfigModel;

public class ReadingConfigResponse extends BaseResponse {
    private ReadingConfigModel response;
}
