/*
 * Declares the view and presenter pair for the papers screen. The view must render a
 * CourseDetailInnerResponse, and the presenter declares nothing beyond what EventListener
 * requires.
 */
package com.wellenor.modulecourse.coursedetail.paper;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.response.CourseDetailInnerResponse;

public interface CourseDetailPapersContract {

    interface CourseDetailPapersView extends BaseView<CourseDetailPapersPresenter> {

        void refreshView(CourseDetailInnerResponse response);

    }

    interface CourseDetailPapersPresenter extends EventListener {

    }

}
