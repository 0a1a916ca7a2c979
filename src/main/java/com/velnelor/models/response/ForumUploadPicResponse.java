/*
 * Pairs the base response fields with a ForumUploadPicInnerResponse payload, which is read through
 * getResponse.
 */
package com.velnelor.models.response;

public class ForumUploadPicResponse extends BaseResponse {

    private ForumUploadPicInnerResponse response;

    public ForumUploadPicInnerResponse getResponse() {
        return response;
    }
}
