/*
 * Extends BaseResponse with a NowWeekAudiosInnerResponse payload, so the BaseResponse fields exist
 * at both the outer and the inner level.
 */
package com.wellenor.basemodels.response;

public class NowWeekAudiosResponse extends BaseResponse {
    private NowWeekAudiosInnerResponse response;

    public NowWeekAudiosInnerResponse getResponse() {
        return response;
    }
}
