/*
 * Base result fields plus one album page payload, with no getter.
 */
package com.velnelor.models.response;

public class AlbumListResponse extends BaseResponse {
    private AlbumListInnerResponse response;
}
