package com.wellenor.moduleother.about;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface AboutContract {

    interface AboutView extends BaseView<AboutPresenter> {

    }

    interface AboutPresenter extends EventListener {

    }
}
