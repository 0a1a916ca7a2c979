/*
 * Defines the link between the collection screen and its presenter. The view adds showBagList for
 * a loaded response, and the presenter only needs to receive events.
 */
package com.wellenor.moduleme.collect;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.response.CollectBagListResponse;

public interface CollectContract {
    interface CollectView extends BaseView<CollectPresenter>{
        void showBagList(CollectBagListResponse response);
    }
    interface CollectPresenter extends EventListener{

    }
}
