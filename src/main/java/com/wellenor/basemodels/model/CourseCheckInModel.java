/*
 * Holds a single int re-sign flag from a course check-in.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class CourseCheckInModel implements IModel {

    private int is_resign;

    public int getIsResign() {
        return is_resign;
    }
}
