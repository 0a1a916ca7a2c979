/*
 * Holds two string lists, urls and urlsHttps; only urls is readable, and getUrls returns the
 * stored list itself.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

import java.util.List;

public class RecordDataModel implements IModel {
    private List<String>  urls;
    private List<String>  urlsHttps;

    public List<String> getUrls() {
        return urls;
    }
}
