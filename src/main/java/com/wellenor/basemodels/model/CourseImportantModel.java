/*
 * Holds one highlighted course post: title, title picture, a resize flag and an action model. The
 * post id is stored but has no getter.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class CourseImportantModel implements IModel {

    private int post_id;
    private String title;
    private PostActionModel post_action;
    private String title_pic;
    private int is_resize;

    public String getTitle() {
        return title;
    }

    public String getTitlePic() {
        return title_pic;
    }

    public PostActionModel getPostAction() {
        return post_action;
    }

    public int getIsResize() {
        return is_resize;
    }
}
