/*
 * Describes a banner by id, image url and size, album id and a jump target of action, url, browser
 * and param_type. Only part of the fields have getters, and none have setters.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class BannerModel implements IModel {

    private int id;
    private String image;
    private int action;
    private String create_time;
    private int album_id;
    private String url;
    private int status;
    private int browser;
    private int rank;
    /**
     * Image size as integers; the getters return 0 when no size was filled.
     */
    private int image_width;
    private int image_height;


    public int getImageHeight() {
        return image_height;
    }
    public int getImageWidth() {
        return image_width;
    }


    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getAction() {
        return action;
    }

    public int getAlbumId() {
        return album_id;
    }

    public String getUrl() {
        return url;
    }

    public int getBrowser() {
        return browser;
    }


    public int getParamType() {
        return param_type;
    }

    private int param_type;
}
