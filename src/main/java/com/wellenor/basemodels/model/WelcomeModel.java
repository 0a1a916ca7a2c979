/*
 * Holds a welcome entry: id, image, begin and end time strings, an action code, and browser, url,
 * param_type and album_id settings. The browser and param_type getters report their stored values
 * only when action is 2 and return 0 otherwise, so setting action changes what those getters
 * return, while url and album_id come back as stored.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class WelcomeModel implements IModel {
    private int id;
    private String image;
    private String begin_time;
    private String end_time;
    private int action;
    private int browser;
    private String url;
    private int param_type;
    private int album_id;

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
     * For example, with browser set to 1 and action 1 this returns 0; after setAction(2) it
     * returns 1. The stored field is left unchanged by this check.
     */
    public int getBrowser() {
        if (action != 2) {
            return 0;
        }
        return browser;
    }

    public int getParamType() {
        if (action != 2) {
            return 0;
        }
        return param_type;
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
