/*
 * Describes one audio track together with the album and course it belongs to, plus download state
 * kept on the device. Unlike most models here it is mutable: setters let callers fill album,
 * course, rank, url and download fields after the object is created. Equality is decided by id
 * through equals.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

/**
 * 音频model
 */
public class AudioModel implements IModel {

    private String url;
    private int id;
    private String name;
    private int rank;
    private String content;
    private int course_id;
    private int album_id;
    private String album_name;
    private String album_avatar;
    private String album_desc;
    private int album_count;
    private int is_rechargeable;
    /**
     * Alternative https urls; the array is handed out and accepted as is, so caller and model
     * share the same array instance.
     */
    private String[] urlsHttps;
    private double size;
    private int isTry;         //是否正在试听
    /**
     * Download path, status and bag id hold null, 0 and 0 until their setters are called.
     */
    private String androidDownloadPath; // android 下载地址
    private int androidDownloadStatus;  // android下载状态

    private long downloadBagBid; // 音频的下载包id

    /**
     * Starts at -1 rather than the int default 0 and stays there until setAnchorId is called; for
     * example setAnchorId(5) makes getAnchorId return 5.
     */
    private int anchor_id=-1;    // 助教id

    private int hours;

    private int is_try_new;

    public int getCourseId() {
        return course_id;
    }

    public void setCourseId(int courseId) {
        this.course_id = courseId;
    }

    public void setAlbumCount(int albumCount) {
        this.album_count = albumCount;
    }

    public void setAlbumDesc(String albumDesc) {
        this.album_desc = albumDesc;
    }

    public void setAnchorId(int anchorId) {
        this.anchor_id = anchorId;
    }

    public String getAlbumDesc() {
        return album_desc;
    }

    public int getAlbumCount() {
        return album_count;
    }

    public void setDownloadBagBid(long bagBid) {
        this.downloadBagBid = bagBid;
    }

    public long getDownloadBagBid() {
        return downloadBagBid;
    }

    public int getAnchorId() {
        return anchor_id;
    }

    public void setAlbumId(int albumId) {
        this.album_id = albumId;
    }

    public void setAlbumName(String albumName) {
        this.album_name = albumName;
    }

    public void setAlbumAvatar(String avatar) {
        this.album_avatar = avatar;
    }

    public void setIsRechargeable(int isRechargeable) {
        this.is_rechargeable = isRechargeable;
    }

    public int getAndroidDownloadStatus() {
        return androidDownloadStatus;
    }

    public void setAndroidDownloadStatus(int androidDownloadStatus) {
        this.androidDownloadStatus = androidDownloadStatus;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public double getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String[] getUrlsHttps() {
        return urlsHttps;
    }

    public void setUrlsHttps(String[] urlsHttps) {
        this.urlsHttps = urlsHttps;
    }

    public int getAlbumId() {
        return album_id;
    }

    public String getAlbumName() {
        return album_name;
    }

    public String getAlbumAvatar() {
        return album_avatar;
    }

    public int getIsRechargeable() {
        return is_rechargeable;
    }

    public int getIsTryNew() {
        return is_try_new;
    }

    public void setIsTryNew(int is_try_new) {
        this.is_try_new = is_try_new;
    }

    /**
     * Two audios are equal when both are AudioModel and their ids match; null and other types
     * return false. When ids differ, the result falls back to Object identity comparison. Example:
     * ids 3 and 3 give true, while 3 and 4 give false for distinct objects.
     */
    @Override
    public boolean equals(Object obj) {

        if(!(obj instanceof AudioModel)) {
            return false;
        }
        // This local id shadows the field, which is why the comparison below reads this.id
        // explicitly.
        int id = ((AudioModel)obj).getId();
        if(id == this.id) {
            return true;
        }

        return super.equals(obj);
    }
}
