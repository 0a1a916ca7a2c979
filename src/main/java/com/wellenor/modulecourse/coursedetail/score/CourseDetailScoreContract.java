/*
 * Pairs a score view, which receives a loaded model through refreshView, with a presenter that
 * adds nothing beyond the shared event-listener methods.
 */
package com.wellenor.modulecourse.coursedetail.score;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.CourseDetailScoreModel;

/**
 * 课程详情-分数
 */

public interface CourseDetailScoreContract {
    interface CourseDetailScoreView extends BaseView<CourseDetailScorePresenter> {
        void refreshView(CourseDetailScoreModel model);
    }

    interface CourseDetailScorePresenter extends EventListener {
    }
}
