/*
 * Wraps a single content string for the score post, read-only.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class CourseDetailScorePostDataModel implements IModel {

    private String content;

    public String getContent() {
        return content;
    }
}
