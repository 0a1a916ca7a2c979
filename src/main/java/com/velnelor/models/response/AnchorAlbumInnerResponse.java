/*
 * Holds the anchorAlbums list and returns it as held, so the getter yields null if the field was
 * never set.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;
import com.velnelor.models.model.AlbumModel;

import java.util.List;

public class AnchorAlbumInnerResponse implements IBean {
    private List<AlbumModel> anchorAlbums;

    public List<AlbumModel> getAnchorAlbums() {
        return anchorAlbums;
    }
}
