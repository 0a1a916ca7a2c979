/*
 * Pairs the purchased-items view with its presenter; the view's one extra operation, showData,
 * receives the parsed purchase response.
 */
package com.wellenor.modulestore.mebuy;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.response.MeBuyResponse;

public interface MeBuyContract {

    interface MeBuyPresenter extends EventListener {

    }

    interface MeBuyView extends BaseView<MeBuyPresenter> {
        void showData(MeBuyResponse response);
    }
}
