/*
 * Id and name holder with no accessors, implementing com.wellenor.basemodels.IModel.
 */
package com.velnelor.models.model;

import com.wellenor.basemodels.IModel;

public class Grade3Model implements IModel {

    private int id;
    private String name;

}
