/*
 * Contract between the fan circle screen and its presenter: the view fills and refreshes a grid of
 * circles, and the presenter receives the chosen circle, or null to clear the choice.
 */
package com.wellenor.moduleanchor.fanscircle;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.FansCircleModel;

import java.util.List;

public interface FansCircleContract {

    interface FansCirclePresenter extends EventListener{
        void selectCircle(FansCircleModel circle);
    }

    interface FansCircleView extends BaseView<FansCirclePresenter>{
        void showCircles(List<FansCircleModel> circles);
        void refreshCircles(List<FansCircleModel> circles);
    }
}
