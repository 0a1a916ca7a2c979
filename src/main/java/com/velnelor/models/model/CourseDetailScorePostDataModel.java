/*
 * Wraps one content string, read through getContent and null until filled.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class CourseDetailScorePostDataModel implements IModel {

    public String getContent() {
        return content;
    }

    private  String content ;
}
