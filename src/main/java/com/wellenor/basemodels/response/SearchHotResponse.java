/*
 * Extends BaseResponse with a String array payload, and getResponse returns the array itself, not
 * a copy.
 */
package com.wellenor.basemodels.response;

public class SearchHotResponse extends BaseResponse {
    private String[] response;

    public String[] getResponse() {
        return response;
    }
}
