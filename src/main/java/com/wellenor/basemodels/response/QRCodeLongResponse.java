/*
 * Extends BaseResponse with a QRCodeLongInnerResponse payload, which getResponse returns.
 */
package com.wellenor.basemodels.response;

public class QRCodeLongResponse extends BaseResponse {
    private QRCodeLongInnerResponse response;

    public QRCodeLongInnerResponse getResponse() {
        return response;
    }
}
