/*
 * Extends BaseResponse with a ReadingLotteryInnerResponse field, declared without a getter.
 */
package com.wellenor.basemodels.response;

public class ReadingLotteryResponse extends BaseResponse {
    private ReadingLotteryInnerResponse response;
}
