/*
 * Wraps the graduate floor payload under BaseResponse; no getter is declared.
 */
package com.wellenor.basemodels.response;

public class GraduateFloorResponse extends BaseResponse {
    private GraduateFloorInnerResponse response;
}
