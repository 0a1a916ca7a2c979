/*
 * Base result fields plus the discover column ware list wrapper, returned by getResponse.
 */
package com.velnelor.models.response;

public class DiscoverColumnResponse extends BaseResponse {
    private DiscoverColumnInnerResponse response;

    public DiscoverColumnInnerResponse getResponse() {
        return response;
    }
}
