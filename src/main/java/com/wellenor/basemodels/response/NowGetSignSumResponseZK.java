/*
 * Extends BaseResponse with a plain int payload, which reads 0 until it is assigned.
 */
package com.wellenor.basemodels.response;

public class NowGetSignSumResponseZK extends BaseResponse {
    private int response;

    public int getResponse() {
        return response;
    }
}
