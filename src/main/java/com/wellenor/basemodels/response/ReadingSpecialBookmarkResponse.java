/*
 * Extends BaseResponse with a ReadingSpecialBookmarkInnerResponse field, declared without a
 * getter.
 */
package com.wellenor.basemodels.response;

public class ReadingSpecialBookmarkResponse extends BaseResponse {
    private ReadingSpecialBookmarkInnerResponse response;
}
