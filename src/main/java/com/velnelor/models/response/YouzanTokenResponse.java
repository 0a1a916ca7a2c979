/*
 * Pairs the base response fields with its model payload, and has no getter for it.
 */
package com.velnelor.models.response;

import com.velnelor.models.model.YouzanTokenModel;

public class YouzanTokenResponse extends BaseResponse {
    private YouzanTokenModel response;
}
