/*
 * Pairs the base response fields with a ReadingBookmarkInnerResponse payload, and has no getter
 * for it.
 */
package com.velnelor.models.response;

public class ReadingBookmarkResponse extends BaseResponse {
    private ReadingBookmarkInnerResponse response;
}
