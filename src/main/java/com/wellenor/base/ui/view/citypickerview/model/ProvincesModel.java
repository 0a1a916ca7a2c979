/*
 * Top level of the picker tree: a province name with its list of cities.
 */
package com.wellenor.base.ui.view.citypickerview.model;

import java.util.List;

public class ProvincesModel {
    private String name;
    private List<CitysModel> cityList;

    public String getName() {
        return name;
    }

    public List<CitysModel> getCityList() {
        return cityList;
    }
}
