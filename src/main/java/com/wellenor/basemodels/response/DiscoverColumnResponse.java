/*
 * Wraps a discover column's ware list under BaseResponse's result code and message.
 */
package com.wellenor.basemodels.response;

public class DiscoverColumnResponse extends BaseResponse {

    private DiscoverColumnInnerResponse response;

    public DiscoverColumnInnerResponse getResponse() {
        return response;
    }
}
