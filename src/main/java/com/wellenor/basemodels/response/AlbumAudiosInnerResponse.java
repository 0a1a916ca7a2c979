/*
 * Holds one page of an album's audio list, along with the album itself and a separate tryAudio
 * entry. Only the list and the album have getters; the paging counters and tryAudio cannot be read
 * through this class.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.basemodels.model.AudioModel;

import java.util.List;

public class AlbumAudiosInnerResponse implements IBean {

    private int pageNumber;
    private int pageSize;
    private int totalRow;
    private int totalPage;
    private AlbumModel album;
    private AudioModel tryAudio;
    private List<AudioModel> list;

    public List<AudioModel> getList() {
        return list;
    }

    public AlbumModel getAlbum() {
        return album;
    }
}
