/*
 * Pairs the base response fields with a GraduateFloorInnerResponse payload, and has no getter for
 * it.
 */
package com.velnelor.models.response;

public class GraduateFloorResponse extends BaseResponse {
    private GraduateFloorInnerResponse response;
}
