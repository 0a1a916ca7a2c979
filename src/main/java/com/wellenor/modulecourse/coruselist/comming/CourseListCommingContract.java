/*
 * Declares the view and presenter roles for the upcoming-courses list.
 */
package com.wellenor.modulecourse.coruselist.comming;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.CourseModel;
import com.wellenor.basemodels.response.CourseInnerResponse;

import java.util.List;

/**
 * 即将开始的课程
 */
public interface CourseListCommingContract {
    /**
     * The view first gets an empty list through initAdapter, then receives each loaded response
     * through refreshAdapterData.
     */
    interface View extends BaseView<Presenter> {

        void initAdapter(List<CourseModel> items);

        void refreshAdapterData(CourseInnerResponse courseInnerResponse);
    }

    /**
     * Adds no methods of its own. Loading and event handling come from EventListener.
     */
    interface Presenter extends EventListener {
    }
}
