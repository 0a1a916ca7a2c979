/*
 * Declares the View and Presenter interfaces that the course-detail audio fragment and its
 * presenter implement to talk to each other.
 */
package com.wellenor.modulecourse.coursedetail.audio;

import com.wellenor.base.EventListener;
import com.wellenor.base.BaseView;
import com.wellenor.basemodels.response.CourseAudioInnerResponse;

public class CourseDetailAudioContract {
    interface View extends BaseView<Presenter> {
        void setCourseId(String s);
        void refreshView(CourseAudioInnerResponse response) ;
    }

    interface Presenter extends EventListener {

    }
}
