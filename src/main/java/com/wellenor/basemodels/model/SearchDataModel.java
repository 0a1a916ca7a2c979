/*
 * Holds one search result's id and name, read-only; SearchDataListModel groups these.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class SearchDataModel implements IModel {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
