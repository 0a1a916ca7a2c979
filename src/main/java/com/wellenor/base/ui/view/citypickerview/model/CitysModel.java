/*
 * One city in the picker's province, city and district tree, holding its name and its districts.
 */
package com.wellenor.base.ui.view.citypickerview.model;

import java.util.List;

public class CitysModel {
    private String name;
    private List<DistrictsModel> districtList;

    public String getName() {
        return name;
    }

    public List<DistrictsModel> getDistrictList() {
        return districtList;
    }
}
