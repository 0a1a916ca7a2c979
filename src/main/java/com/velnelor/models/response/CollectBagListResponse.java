/*
 * Base result fields plus the two-list collect payload, read through getResponse.
 */
package com.velnelor.models.response;

public class CollectBagListResponse extends BaseResponse {
    private CollectBagListInnerResponse response;

    public CollectBagListInnerResponse getResponse() {
        return response;
    }
}
