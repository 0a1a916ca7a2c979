/*
 * Extends BaseResponse with a YouzanTokenModel payload and declares no getter for it.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.model.YouzanTokenModel;

public class YouzanTokenResponse extends BaseResponse{
    private YouzanTokenModel response;
}
