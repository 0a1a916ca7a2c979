/*
 * Pairs the course list view and presenter: the view builds its adapter from a starting list and
 * later redraws from a course response, while the presenter takes the shared event callbacks.
 */
package com.wellenor.modulecourse.coruselist.me;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.CourseModel;
import com.wellenor.basemodels.response.CourseInnerResponse;

import java.util.List;

public interface CourseListMeContract {
    interface View extends BaseView<Presenter> {
        void initAdapter(final List<CourseModel> courseList);
        void refreshAdapterData(CourseInnerResponse response);
    }

    interface Presenter extends EventListener{

    }
}
