/*
 * Pairs the base response fields with a ReadingSpecialBookmarkInnerResponse payload, and no getter
 * exposes it.
 */
package com.velnelor.models.response;

public class ReadingSpecialBookmarkResponse extends BaseResponse {
    private ReadingSpecialBookmarkInnerResponse response;
}
