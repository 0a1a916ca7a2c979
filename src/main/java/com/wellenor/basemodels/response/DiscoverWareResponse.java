/*
 * Carries the discover sections as a list, which callers can sort by rank_top through compareTo.
 */
package com.wellenor.basemodels.response;

import java.util.List;

public class DiscoverWareResponse extends BaseResponse {


    private List<DiscoverWareInnerResponse> response;

    public List<DiscoverWareInnerResponse> getResponse() {
        return response;
    }
}
