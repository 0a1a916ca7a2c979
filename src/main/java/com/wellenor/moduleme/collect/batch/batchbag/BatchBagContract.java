/*
 * Pairs the batch bag screen with its presenter. The view draws the initial bag list and later
 * refreshes it, while the presenter receives the activity context and handles the back action.
 */
package com.wellenor.moduleme.collect.batch.batchbag;

import android.content.Context;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.CollectBagModel;

import java.util.List;

public interface BatchBagContract {

    interface BatchBagPresenter extends EventListener {
        void bindContext(Context context);

        void handleBack();
    }

    interface BatchBagView extends BaseView<BatchBagPresenter> {
        void showBags(List<CollectBagModel> bags);

        void refreshBags(List<CollectBagModel> bags);
    }
}
