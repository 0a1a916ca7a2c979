/*
 * Holds two lists of URL strings, urls and urlsHttps; only urls has a getter.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

import java.util.List;

public class RecordDataModel implements IModel {
   private List<String> urls;
   private List<String> urlsHttps;

    public List<String> getUrls() {
        return urls;
    }
}
