package com.wellenor.moduleother.timer;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface TimerContract {

    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends EventListener {

    }
}
