/*
 * Groups the parts of a course detail into one object: the detail itself, tag data, important
 * info, IM info, and lists of posts and blocks. Each getter returns its field directly, so callers
 * get null for any part that was never set and must check before use.
 */
package com.wellenor.basemodels.response;

import com.wellenor.basemodels.IBean;
import com.wellenor.basemodels.model.CourseBlockModel;
import com.wellenor.basemodels.model.CourseDetailModel;
import com.wellenor.basemodels.model.CourseIMInfoModel;
import com.wellenor.basemodels.model.CourseImportantModel;
import com.wellenor.basemodels.model.CourseTagModel;
import com.wellenor.basemodels.model.PostModel;

import java.util.List;

public class CourseDetailInnerResponse implements IBean {

    private CourseDetailModel courseDetail;
    private CourseTagModel courseTagData;
    private CourseImportantModel courseImportant;
    private CourseIMInfoModel courseImInfo;
    /**
     * Posts and blocks are lists, so an empty list and a missing one (null) are separate cases
     * that callers must handle.
     */
    private List<PostModel> coursePost;
    private List<CourseBlockModel> courseBlock;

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

    public List<CourseBlockModel> getCourseBlock() {
        return courseBlock;
    }

    public CourseIMInfoModel getCourseImInfo() {
        return courseImInfo;
    }
}
