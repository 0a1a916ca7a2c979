/*
 * Describes one audio track: besides its id, name, size and urls it carries the album and course
 * it belongs to, a local download path, a download status code and a download bag id. Almost every
 * field has a setter, so other code can copy album details onto an audio after creating it.
 * Equality and hashing use only id.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class AudioModel implements IModel {
    private int id;
    private int rank;
    private int is_try_new;
    private String content;
    private int course_id ;

    public int getCourseId() {
        return course_id;
    }

    public void setCourseId(int course_id) {
        this.course_id = course_id;
    }

    public String getAlbumDesc() {
        return album_desc;
    }

    private String album_desc ;

    public void setAlbumCount(int album_count) {
        this.album_count = album_count;
    }

    private int album_count;

    public void setAlbumDesc(String album_desc) {
        this.album_desc = album_desc;
    }

    public int getAnchorId() {
        return anchor_id;
    }

    public void setAnchorId(int anchor_id) {
        this.anchor_id = anchor_id;
    }

    public int getAlbumCount() {
        return album_count;
    }

    /**
     * Starts at -1 rather than 0, so getAnchorId returns -1 for an audio whose anchor was never
     * set, unlike the other int fields, which default to 0.
     */
    private int anchor_id = -1;

    public String getAndroidDownloadPath() {
        return androidDownloadPath;
    }

    public void setAndroidDownloadPath(String androidDownloadPath) {
        this.androidDownloadPath = androidDownloadPath;
    }

    private  String androidDownloadPath ;

    public void setDownloadBagBid(long downloadBagBid) {
        this.downloadBagBid = downloadBagBid;
    }

    public long getDownloadBagBid() {
        return downloadBagBid;
    }

    /**
     * Long download bag id; it stays 0 until setDownloadBagBid is called.
     */
    private  long downloadBagBid ;

    public void setAlbumId(int album_id) {
        this.album_id = album_id;
    }

    private int album_id;

    public void setAlbumName(String album_name) {
        this.album_name = album_name;
    }

    private String album_name;

    public void setAlbumAvatar(String album_avatar) {
        this.album_avatar = album_avatar;
    }

    private String album_avatar ;

    public void setIsRechargeable(int is_rechargeable) {
        this.is_rechargeable = is_rechargeable;
    }
    private int is_rechargeable;
    private String name;
    private double size;
    private String url;
    /**
     * The setter stores and the getter returns the same array reference, so a change made through
     * one holder is seen by every other.
     */
    private String[] urlsHttps;
    private int hours;

    public int getAndroidDownloadStatus() {
        return androidDownloadStatus;
    }

    public void setAndroidDownloadStatus(int androidDownloadStatus) {
        this.androidDownloadStatus = androidDownloadStatus;
    }

    private int androidDownloadStatus ;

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
     * Audios with the same id are equal. Otherwise it falls back to identity, which is always
     * false for different ids, so in effect this is id equality. Null or any object that is
     * not an AudioModel is never equal. hashCode follows the id.
     */
    @Override
    public boolean equals(Object o) {
        // Same id is enough: two instances with id 42 are equal even if one has a download path
        // and the other does not.
        if (o instanceof AudioModel && ((AudioModel) o).getId() == this.id) {
            return true;
        } else {
            return super.equals(o);
        }
    }

    /**
     * Because equals and hashCode both read id, a HashSet holds one audio per id, and calling
     * setId on an audio already in such a set leaves it under its old hash.
     */
    @Override
    public int hashCode() {
        return id;
    }
}
