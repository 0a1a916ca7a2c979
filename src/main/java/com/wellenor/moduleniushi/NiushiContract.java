/*
 * Pairs the course screen's view, which draws a course response in full or refreshes only its rows
 * and can be flagged to reload, with a presenter that can fetch courses again.
 */
package com.wellenor.moduleniushi;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.response.CourseInnerResponse;

public interface NiushiContract {


    interface NiushiView extends BaseView<NiushiPresenterApi> {

        /**
         * 显示课程
         * @param courseInnerResponse
         */
        void showCourses(CourseInnerResponse courseInnerResponse);

        void setNeedsReload(boolean needsReload);

        void refreshCourses(CourseInnerResponse courseInnerResponse);
    }


    interface NiushiPresenterApi extends EventListener {

        /**
         * 加载数据
         */
        public void reloadCourses();

    }
}
