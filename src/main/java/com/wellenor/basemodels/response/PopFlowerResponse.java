/*
 * Extends BaseResponse with a PopFlowerInnerResponse field, declared without a getter.
 */
package com.wellenor.basemodels.response;

public class PopFlowerResponse extends BaseResponse {
    private PopFlowerInnerResponse response;
}
