/*
 * Wraps the uploaded picture URL list under BaseResponse's result code and message.
 */
package com.wellenor.basemodels.response;

public class ForumUploadPicResponse extends BaseResponse {


    private ForumUploadPicInnerResponse response;

    public ForumUploadPicInnerResponse getResponse() {
        return response;
    }
}
