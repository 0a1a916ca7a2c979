/*
 * Wraps a list of index sections under BaseResponse's result code and message.
 */
package com.wellenor.basemodels.response;

import java.util.List;

public class AlbumIndexResponse extends BaseResponse {

    private List<AlbumIndexInnerResponse> response;


}
