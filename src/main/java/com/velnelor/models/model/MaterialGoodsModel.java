/*
 * Material item with ids, URLs, album id, creation time, extension, list title and picture, plus
 * three download-tracking fields that the derived methods turn into display values. Every field
 * has a setter, so the download status and sizes can be updated in place while a download runs.
 * getDownloadPercent, getDownloadedSizeText and getTotalSizeText read android_downloadedSize and
 * android_totalSize, and equals and hashCode both key on id.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class MaterialGoodsModel implements IModel {
    private int id;
    private int iid;
    private String url;
    private String url2;
    private int album_id;
    private String create_time;
    private String ext;
    private String detail_name;//title 出现在list中
    private String detail_avatar;//图片 出现在list中

    private int android_downloadstatus;//-1  未下载 0下载中 1 下载成功
    private long android_downloadedSize;//已下载数值
    private long android_totalSize;//下载文件总大小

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

    /**
     * Returns the downloaded share of the total as a truncated value from 0 to 100; for example
     * 3,000,000 of 4,000,000 bytes gives 75. A total of 0 returns 0 rather than dividing by zero.
     */
    public int getDownloadPercent() {
        if(0!= android_totalSize){
            // Multiplying by 1.0 forces floating-point division; long division would give 0 for
            // every partial download.
            int dp = (int) ((1.0*android_downloadedSize/android_totalSize)*100);
            // Clamping keeps the result in range when the downloaded size exceeds the total (over
            // 100) or either size is negative (below 0).
            if(dp>100){
                return 100;
            }else if(dp<0){
                return 0;
            }else{
                return dp;
            }
        }
        return 0;
    }

    public String getDownloadedSizeText(){
        // Bytes are divided by 1024*1024 and printed with two decimals, so 5,242,880 becomes
        // "5.00M"; String.format uses the default locale, so the decimal mark can differ.
        double format = 1024.0 * 1024;
        return String.format("%.2fM", (new Double(android_downloadedSize/format)));
    }
    public String getTotalSizeText(){
        double format = 1024.0 * 1024;
        return String.format("%.2fM", (new Double(android_totalSize/format)));
    }


    @Override
    public boolean equals(Object o) {
        // Two instances with the same id are equal whatever their other fields hold, which matches
        // hashCode returning id.
        if( o instanceof MaterialGoodsModel && ((MaterialGoodsModel)o).getId() == this.id){
            return true;
        }
        // Any other case falls back to Object identity.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return id;
    }
}
