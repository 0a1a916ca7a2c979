/*
 * Carries one audio ad: its text, a target url, and numeric id, action, browser, parameter type
 * and album id codes. All values are read-only here, and this class does not say what each code
 * means.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

/**
 * 音频ad
 */
public class AudioAdModel implements IModel{

    private String url;
    private String ad;
    private int param_type;
    private int browser;
    private int id;
    private int action;
    private int album_id;

    public int getAlbumId() {
        return album_id;
    }

    public String getAd() {
        return ad;
    }

    public int getAction() {
        return action;
    }

    public int getBrowser() {
        return browser;
    }

    public String getUrl() {
        return url;
    }

    public int getParamType() {
        return param_type;
    }

    public int getId() {
        return id;
    }
}
