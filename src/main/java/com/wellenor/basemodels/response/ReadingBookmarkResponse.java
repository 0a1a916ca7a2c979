/*
 * Extends BaseResponse with a ReadingBookmarkInnerResponse field, declared without a getter.
 */
package com.wellenor.basemodels.response;

public class ReadingBookmarkResponse extends BaseResponse {
    private ReadingBookmarkInnerResponse response;
}
