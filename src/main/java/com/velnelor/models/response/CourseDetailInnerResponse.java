/*
 * Bundles six course detail parts in one payload: the detail, the important block, IM info and tag
 * data, plus lists of blocks and posts. Each getter returns its field as held. Any part missing
 * from the data therefore comes back null, and callers must check each part separately.
 */
package com.velnelor.models.response;

import com.velnelor.models.IBean;
import com.velnelor.models.model.CourseBlockModel;
import com.velnelor.models.model.CourseDetailModel;
import com.velnelor.models.model.CourseIMInfoModel;
import com.velnelor.models.model.CourseImportantModel;
import com.velnelor.models.model.CourseTagModel;
import com.velnelor.models.model.PostModel;

import java.util.List;

public class CourseDetailInnerResponse implements IBean {
    private CourseDetailModel courseDetail;
    private CourseImportantModel courseImportant;
    private CourseIMInfoModel courseImInfo;
    private List<CourseBlockModel> courseBlock;
    private CourseTagModel courseTagData;
    private List<PostModel> coursePost;

    /**
     * courseBlock and coursePost are lists, so an empty list and a null field are two separate
     * cases for callers to handle.
     */
    public List<CourseBlockModel> getCourseBlock() {
        return courseBlock;
    }

    public CourseIMInfoModel getCourseImInfo() {
        return courseImInfo;
    }

    public CourseDetailModel getCourseDetail() {
        return courseDetail;
    }

    public CourseImportantModel getCourseImportant() {
        return courseImportant;
    }

    public CourseTagModel getCourseTagData() {
        return courseTagData;
    }

    public List<PostModel> getCoursePost() {
        return coursePost;
    }
}
