/*
 * Pairs the base response fields with a PlayPlanInnerResponse payload, and has no getter for it.
 */
package com.velnelor.models.response;

public class PlayPlanResponse extends BaseResponse {
    private PlayPlanInnerResponse response;

}
