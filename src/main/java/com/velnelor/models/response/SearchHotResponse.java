/*
 * Carries a plain String array as its payload; getResponse returns that same array, not a copy.
 */
package com.velnelor.models.response;

public class SearchHotResponse extends BaseResponse {
    private String[] response;

    public String[] getResponse() {
        return response;
    }
}
