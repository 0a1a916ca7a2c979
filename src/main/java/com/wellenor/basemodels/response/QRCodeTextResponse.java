/*
 * Extends BaseResponse with a QRCodeTextInnerResponse payload, which getResponse returns.
 */
package com.wellenor.basemodels.response;

public class QRCodeTextResponse extends BaseResponse {
    private QRCodeTextInnerResponse response;

    public QRCodeTextInnerResponse getResponse() {
        return response;
    }
}
