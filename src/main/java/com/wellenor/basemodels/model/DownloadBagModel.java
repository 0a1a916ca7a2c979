/*
 * Holds one album entry in the user's download list, extending BaseBagModel with a count of items
 * still downloading, a count of items already downloaded, the album id, a creation time string and
 * a rank. Every field has a plain setter, so callers fill an entry field by field.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;
import com.wellenor.basemodels.basemodel.BaseBagModel;

public class DownloadBagModel extends BaseBagModel implements IModel {            //我的下载中的某个专辑

    /**
     * Both counts start at 0 and are stored as given; nothing here checks that they are
     * non-negative or relates one to the other.
     */
    private int downloadingSize = 0;//下载中的个数
    private int hasDownloadSize = 0;//已下载的个数
    private int albumId;
    private String createTime;
    private int rank;

    public DownloadBagModel() {
    }

    public void setDownloadingSize(int downloadingSize) {
        this.downloadingSize = downloadingSize;
    }

    public int getDownloadingSize() {
        return downloadingSize;
    }

    public int getHasDownloadSize() {
        return hasDownloadSize;
    }

    public void setHasDownloadSize(int hasDownloadSize) {
        this.hasDownloadSize = hasDownloadSize;
    }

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

    public void setRank(int rank) {
        this.rank = rank;
    }
}
