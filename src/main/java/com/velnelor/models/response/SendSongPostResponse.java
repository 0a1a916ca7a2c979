/*
 * Pairs the base response fields with a SendSongPostRTBean payload, and no getter exposes it.
 */
package com.velnelor.models.response;

import com.velnelor.models.bean.SendSongPostRTBean;

public class SendSongPostResponse extends BaseResponse {
    private SendSongPostRTBean response;
}
