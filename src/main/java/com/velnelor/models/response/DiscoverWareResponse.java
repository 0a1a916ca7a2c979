/*
 * Base result fields plus a list of discover sections, returned in the order held, since nothing
 * here sorts them.
 */
package com.velnelor.models.response;

import java.util.List;

public class DiscoverWareResponse extends BaseResponse {
    private List<DiscoverWareInnerResponse> response;

    public List<DiscoverWareInnerResponse> getResponse() {
        return response;
    }
}
