/*
 * Stores a grade's id, name, grade text and subject text, with no accessors.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class Grade2Model implements IModel {
    private int id;
    private String name;
    private String ggrade;
    private String gsubject;
}
