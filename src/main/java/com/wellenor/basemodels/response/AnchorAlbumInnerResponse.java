/*
 * Holds the album list for an anchor; its single getter returns the stored list as is, or null if
 * the list was never set.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.AlbumModel;

import java.util.List;

public class AnchorAlbumInnerResponse implements IBean {

    private List<AlbumModel> anchorAlbums;

    public List<AlbumModel> getAnchorAlbums() {
        return anchorAlbums;
    }
}
