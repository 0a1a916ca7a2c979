/*
 * Pairs the base response fields with a ReadingLotteryInnerResponse payload, and has no getter for
 * it.
 */
package com.velnelor.models.response;

public class ReadingLotteryResponse extends BaseResponse {
    private ReadingLotteryInnerResponse response;
}
