/*
 * Describes a course item by title, title picture, PostActionModel target and is_resize flag; a
 * post_id is held too but has no getter.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class CourseImportantModel  implements IModel{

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

    private String title;

    private String title_pic;
    private PostActionModel post_action;
    private int is_resize;
    private int post_id;
}
