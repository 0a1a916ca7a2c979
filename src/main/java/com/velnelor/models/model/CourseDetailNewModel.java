/*
 * Declares groupType, groupName, type and name, and implements IModel from
 * com.wellenor.basemodels.
 */
package com.velnelor.models.model;

import com.wellenor.basemodels.IModel;

public class CourseDetailNewModel implements IModel {

    private  int groupType ;
    private  String groupName ;
    private int type ;
    private  String name ;
}
