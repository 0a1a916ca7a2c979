/*
 * Advert record with getters and setters for most fields, where action controls how two of them
 * are read. getBrowser and getParamType return 0 unless action is 2, while url and album id are
 * returned whatever action holds.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class WelcomeModel implements IModel {
    private int id;// 广告ID，用于唯一标识广告。
    private String image;// 图片的url
    private String begin_time;// 投放的起始时间
    private String end_time;// 结束时间

    private int action;// 跳转类型
    private String url;
    private int album_id;//	专辑ID
    private int param_type;//	仅在 action 为 2 时有效
    private int browser;//	打开方式，仅在 action 为 2 时有效

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBrowser(int browser) {
        this.browser = browser;
    }

    public void setParamType(int param_type) {
        this.param_type = param_type;
    }

    public void setAlbumId(int album_id) {
        this.album_id = album_id;
    }

    public String getUrl() {
        return url;
    }

    public int getAlbumId() {
        return album_id;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    /**
     * Gates browser on action: with action 2 and browser 1 this returns 1. With action 1 it
     * returns 0 whatever browser holds, so setting browser without action 2 has no visible effect.
     */
    public int getBrowser() {
        return action != 2 ? 0 : browser;
    }

    /**
     * Uses the same gate as getBrowser: param_type is reported only when action is 2, and 0
     * otherwise.
     */
    public int getParamType() {
        return action != 2 ? 0 : param_type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBeginTime() {
        return begin_time;
    }

    public void setBeginTime(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEndTime() {
        return end_time;
    }

    public void setEndTime(String end_time) {
        this.end_time = end_time;
    }
}
