/*
 * Pairs the base response fields with a NowWeekAudiosInnerResponse payload, which is read through
 * getResponse.
 */
package com.velnelor.models.response;

public class NowWeekAudiosResponse extends BaseResponse {
    private NowWeekAudiosInnerResponse response;

    public NowWeekAudiosInnerResponse getResponse() {
        return response;
    }
}
