/*
 * Holds one material item together with its local download progress: item ids, album id, name,
 * images, links, creation time, file extension, a download status, bytes downloaded and total
 * bytes. getDownloadPercent and the two size-text methods derive display values from the two byte
 * counts. Equality and hashing both rest on id alone, so two entries with the same id act as one
 * item in collections.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class MaterialGoodsModel implements IModel {
    private int id;
    private int iid;
    private int album_id;
    private String detail_name;
    private String detail_avatar;
    private String url;
    private String url2;//存放二维码图片
    private String create_time;
    private String ext;//URL中点分割的后缀

    /**
     * The status code is stored and returned unchanged; nothing in this class checks it against
     * the byte counts.
     */
    private int android_downloadstatus;

    /**
     * 已下载文件大小
     */
    private long android_downloadedSize;

    /**
     * 文件总大小
     */
    private long android_totalSize;

    /**
     * 下载百分比
     */
    public int getDownloadPercent() {
        // Stays 0 when the total is 0, which avoids dividing by zero. Example: 3,000,000 of
        // 4,000,000 bytes gives 0.75 * 100 = 75; the int cast truncates, so 99.9 becomes 99.
        int percent = 0;
        if (android_totalSize != 0) {
            percent = (int) (android_downloadedSize * 1.0d / android_totalSize * 100);
            // Clamps the result to 0..100, so a downloaded count above the total reports 100 and a
            // negative count reports 0.
            if (percent > 100) {
                percent = 100;
            } else if (percent < 0) {
                percent = 0;
            }
        }
        return percent;
    }

    public String getDownloadedSizeText() {
        // Dividing the bytes by 1024 twice gives mebibytes shown with two decimals, so 5,242,880
        // bytes prints as 5.00M; String.format uses the default locale here, so the decimal mark
        // can be a comma.
        return String.format("%.2fM", (android_downloadedSize / 1024.0d / 1024.0d));
    }

    public String getTotalSizeText() {
        return String.format("%.2fM", (android_totalSize / 1024.0d / 1024.0d));
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIid() {
        return iid;
    }

    public void setIid(int iid) {
        this.iid = iid;
    }

    public String getDetailName() {
        return detail_name;
    }

    public void setDetailName(String detail_name) {
        this.detail_name = detail_name;
    }

    public String getDetailAvatar() {
        return detail_avatar;
    }

    public void setDetailAvatar(String detail_avatar) {
        this.detail_avatar = detail_avatar;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public int getAlbumId() {
        return album_id;
    }

    public void setAlbumId(int album_id) {
        this.album_id = album_id;
    }

    public String getCreateTime() {
        return create_time;
    }

    public void setCreateTime(String create_time) {
        this.create_time = create_time;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getAndroidDownloadstatus() {
        return android_downloadstatus;
    }

    public void setAndroidDownloadstatus(int android_downloadstatus) {
        this.android_downloadstatus = android_downloadstatus;
    }

    public long getAndroidDownloadedSize() {
        return android_downloadedSize;
    }

    public void setAndroidDownloadedSize(long android_downloadedSize) {
        this.android_downloadedSize = android_downloadedSize;
    }

    public long getAndroidTotalSize() {
        return android_totalSize;
    }

    public void setAndroidTotalSize(long android_totalSize) {
        this.android_totalSize = android_totalSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MaterialGoodsModel)) {
            return false;
        }
        MaterialGoodsModel goods = (MaterialGoodsModel) obj;
        // Any two items with the same id are equal regardless of their other fields; otherwise the
        // check falls back to Object identity.
        if (goods.getId() == id) {
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Returns id so that items equal by id share a hash code, as HashMap and HashSet need.
        return id;
    }
}
