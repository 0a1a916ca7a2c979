/*
 * Extends BaseBagModel with a rank, an album id, a create time string and two download counters.
 * Every field here has a setter, so code can update all of them on the same object.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;
import com.velnelor.models.basemodel.BaseBagModel;

/**
 * 下载包
 */
public class DownloadBagModel extends BaseBagModel implements IModel{

    private int rank ;
    private int albumId;

    public void setDownloadingSize(int downloadingSize) {
        this.downloadingSize = downloadingSize;
    }

    public int getDownloadingSize() {
        return downloadingSize;
    }




    /**
     * Starts at 0 and changes only through setDownloadingSize; nothing here keeps it and
     * hasDownloadSize in step with each other.
     */
    private int downloadingSize = 0;

    public int getHasDownloadSize() {
        return hasDownloadSize;
    }

    public void setHasDownloadSize(int hasDownloadSize) {
        this.hasDownloadSize = hasDownloadSize;
    }


    private int hasDownloadSize = 0;

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    private String createTime;

    public void setRank(int i) {
        this.rank = i;
    }
}
