/*
 * Extends BaseResponse with a RecordDataInnerResponse payload, which getResponse returns.
 */
package com.wellenor.basemodels.response;

public class RecordDataResponse extends BaseResponse {
    private RecordDataInnerResponse response;

    public RecordDataInnerResponse getResponse() {
        return response;
    }
}
