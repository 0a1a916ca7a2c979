/*
 * Holds a subject entry with id, name, avatar, rank and status.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class SubjectModel implements IModel {
    private int id;
    private String name;//标题
    private String avatar;
    private int rank;
    private int status;
}
