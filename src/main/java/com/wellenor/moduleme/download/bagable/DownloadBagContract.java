/*
 * Pairs a view that first receives and then refreshes the folder list with a presenter that can
 * also create folders; the presenter gets bus events through EventListener.
 */
package com.wellenor.moduleme.download.bagable;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.DownloadBagModel;

import java.util.List;

public class DownloadBagContract {
    interface BagView extends BaseView<BagPresenter> {
        void showBags(List<DownloadBagModel> bags);
        void refreshBags(List<DownloadBagModel> bags);
    }

    interface BagPresenter extends EventListener {
        void createFolder(String name);
    }
}
