/*
 * Describes an audio ad by id, album id, ad text and a jump target made of action, url, browser
 * and param_type, the same target fields BannerModel uses. All values are read-only here.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class AudioAdModel implements IModel {

    public int getAlbumId() {
        return album_id;
    }

    private int album_id;
    private String ad ;
    private int browser;

    public String getAd() {
        return ad;
    }

    public int getAction() {
        return action;
    }

    private int action ;

    public int getBrowser() {
        return browser;
    }

    public String getUrl() {
        return url;
    }

    private String url ;

    public int getParamType() {
        return param_type;
    }

    private int param_type ;

    public int getId() {
        return id;
    }

    private int id;


}
