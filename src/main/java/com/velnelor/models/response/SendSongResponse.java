/*
 * Pairs the base response fields with a SendSongInnerResponse payload, and has no getter for it.
 */
package com.velnelor.models.response;

public class SendSongResponse extends BaseResponse {
    private SendSongInnerResponse response;
}
