/*
 * Wraps one integer, is_resign, read through getIsResign.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class CourseCheckInModel implements IModel {
    private int is_resign;

    public int getIsResign() {
        return is_resign;
    }
}
