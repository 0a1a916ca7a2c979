/*
 * Links a purchased goods id to its course id, both read-only ints.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class CourseHasBuyModel implements IModel{

    private int goods_id;
    private int course_id;

    public int getGoodsId() {
        return goods_id;
    }

    public int getCourseId() {
        return course_id;
    }
}
