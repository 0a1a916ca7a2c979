/*
 * Defines how the batch bag screen's view and presenter talk: the presenter hands bag lists to the
 * view through showBags and then refreshBags, and saveSortOrder persists the order before the
 * screen closes.
 */
package com.wellenor.moduleme.download.bagbatch;

import android.content.Context;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.DownloadBagModel;

import java.util.List;

public interface BagBatchContract {

    interface View extends BaseView<BagBatchContract.Presenter> {

        void showBags(List<DownloadBagModel> bags);

        void refreshBags(List<DownloadBagModel> bags);
    }

    interface Presenter extends EventListener {
        void setContext(Context context);

        void saveSortOrder();
    }
}
