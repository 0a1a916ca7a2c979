/*
 * Pairs the person screen's view and presenter: the view renders one NiushiModel, and the
 * presenter keeps the pop-up state value and model and reports when the pop-up was acted on.
 */
package com.wellenor.moduleniushi.niushiperson;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.NiushiModel;
import com.wellenor.basemodels.model.PopWinModel;

public interface NiushiPersonContract {
    public static interface Presenter extends EventListener {
        void setState(int state);

        int getState();

        PopWinModel getPopWinModel();

        void markViewed();
    }

    public static interface View extends BaseView<Presenter> {
        void showDetail(NiushiModel model);
    }
}
