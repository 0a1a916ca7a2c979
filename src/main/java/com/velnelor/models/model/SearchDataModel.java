/*
 * One search hit: an int id and a name, both read-only through getters.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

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
