/*
 * Bottom level of the picker tree, holding only a district name.
 */
package com.wellenor.base.ui.view.citypickerview.model;

public class DistrictsModel {
    private String name;

    public String getName() {
        return name;
    }
}
