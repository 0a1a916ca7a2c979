/*
 * Holds the albums related to an audio as one list, which its getter returns by reference.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.AlbumModel;

import java.util.List;

public class AudioRelateAlbumInnerResponse implements IBean {

    private List<AlbumModel> albumList;

    public List<AlbumModel> getAlbumList() {
        return albumList;
    }
}
