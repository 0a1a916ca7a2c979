/*
 * Paged album audio payload with paging counters, the album, its audio list and a tryAudio entry.
 * Only the list and the album have getters.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;
import com.velnelor.models.model.AlbumModel;
import com.velnelor.models.model.AudioModel;

import java.util.List;

public class AlbumAudiosInnerResponse implements IBean {
    private int totalPage;
    private int pageSize;
    private int pageNumber;
    private int totalRow;
    private AlbumModel album;
    private List<AudioModel> list;
    private AudioModel tryAudio;

    public List<AudioModel> getList() {
        return list;
    }

    public AlbumModel getAlbum() {
        return album;
    }
}
