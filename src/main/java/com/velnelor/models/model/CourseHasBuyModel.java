/*
 * Pairs an integer goods_id with an integer course_id, both read-only and 0 until filled.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class CourseHasBuyModel implements IModel {

    public int getGoodsId() {
        return goods_id;
    }

    public int getCourseId() {
        return course_id;
    }

    private int  goods_id ;
    private int  course_id ;
}
