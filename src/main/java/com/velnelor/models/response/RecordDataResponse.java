/*
 * Pairs the base response fields with a RecordDataInnerResponse payload, which is read through
 * getResponse.
 */
package com.velnelor.models.response;

public class RecordDataResponse extends BaseResponse {
   private RecordDataInnerResponse response;

    public RecordDataInnerResponse getResponse() {
        return response;
    }
}
