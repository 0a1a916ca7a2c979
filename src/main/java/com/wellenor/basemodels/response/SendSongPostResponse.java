/*
 * Extends BaseResponse with a SendSongPostRTBean payload from the bean package, declared without a
 * getter.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.bean.SendSongPostRTBean;

public class SendSongPostResponse extends BaseResponse {
    private SendSongPostRTBean response;
}
