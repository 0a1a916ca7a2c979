/*
 * Wraps one album page under the common result code and message; no getter is declared.
 */
package com.wellenor.basemodels.response;

public class AlbumListResponse extends BaseResponse {

    private AlbumListInnerResponse response;


}
