/*
 * Pairs the anchor group view, which receives a parsed AnchorGroupResponse through updateView,
 * with a presenter that adds nothing beyond EventListener.
 */
package com.wellenor.moduleanchor.main;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.response.AnchorGroupResponse;

public interface AnchorGroupContract {

    interface AnchorGroupView extends BaseView<AnchorGroupPresenter> {
        void updateView(AnchorGroupResponse response);
    }

    interface AnchorGroupPresenter extends EventListener{

    }
}
