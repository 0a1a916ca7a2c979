/*
 * Holds one banner: image url with its pixel width and height, a create time, rank, status, and
 * the action, url, browser, parameter type and album id that go with it. Getters exist for the
 * image size, id, image, action, album id, url, browser and parameter type; create time, rank and
 * status have none.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

/**
 * banner model
 */
public class BannerModel implements IModel {

    private String image;
    private String create_time;
    private int rank;
    private int id;
    private int status;
    private int action;
    private String url;
    private int browser;
    private int param_type;
    private int album_id;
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
}
