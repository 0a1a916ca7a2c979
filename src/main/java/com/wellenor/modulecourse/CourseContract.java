/*
 * Defines the course view and presenter. updateView rebuilds the screen from a full response,
 * refreshView updates the list in place, setRefresh flags a reload, and refreshData fetches
 * quietly for that reload.
 */
package com.wellenor.modulecourse;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.response.CourseInnerResponse;

public interface CourseContract {
    interface CourseView extends BaseView<CoursePresenter> {
        void updateView(CourseInnerResponse response);

        void refreshView(CourseInnerResponse response);

        void setRefresh(boolean isLesson);
    }

    interface CoursePresenter extends EventListener {

        void refreshData();
    }
}
