/*
 * Extends BaseResponse with a PlayPlanInnerResponse field and declares no getter for it.
 */
package com.wellenor.basemodels.response;

public class PlayPlanResponse extends BaseResponse {
    private PlayPlanInnerResponse response;
}
