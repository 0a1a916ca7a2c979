/*
 * Pairs the base response fields with a ReadingConfigModel payload, and no getter exposes it.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.ReadingConfigModel;

public class ReadingConfigResponse extends BaseResponse {
    private ReadingConfigModel response;
}
