/*
 * Pairs the check-in screen with its logic: the view asks the presenter for the resign state, and
 * the presenter answers with one of two refresh calls carrying the loaded data.
 */
package com.wellenor.modulecourse.coursedetail.checkin;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.CourseDetailCheckinDataModel;

public interface CourseDetailCheckinContract {


    interface Presenter extends EventListener {

        void loadResignData(boolean isReset, boolean isSilence);

        //正常=0	补打卡=1
        int getResignState();

        void resignCheckin();

    }

    interface View extends BaseView<Presenter> {
        void refreshView(CourseDetailCheckinDataModel model);

        void refreshResignUI(CourseDetailCheckinDataModel model);
    }

}
