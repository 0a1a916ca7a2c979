/*
 * Extends BaseResponse with a SendSongInnerResponse field, declared without a getter.
 */
package com.wellenor.basemodels.response;

public class SendSongResponse extends BaseResponse {
    private SendSongInnerResponse response;
}
