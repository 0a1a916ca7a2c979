/*
 * Wraps a list of index sections on top of the base result fields, with no getter.
 */
package com.velnelor.models.response;

import java.util.List;

public class AlbumIndexResponse extends BaseResponse {
    private List<AlbumIndexInnerResponse> response;
}
