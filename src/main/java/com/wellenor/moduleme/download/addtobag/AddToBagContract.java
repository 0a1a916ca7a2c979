/*
 * Defines the presenter–view contract for adding audios to a bag. The view draws and refreshes the
 * bag list, and the presenter creates bags and adds audios to the chosen bag id.
 */
package com.wellenor.moduleme.download.addtobag;

import android.content.Context;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.DownloadBagModel;

import java.util.List;

public interface AddToBagContract {
    /**
     * attachContext has to come before any call that queries bags, because the presenter builds
     * its DAO from that context.
     */
    interface AddToBagPresenter extends EventListener {

        void attachContext(Context context);
        void createBag(String bagname);
        void addAudiosToBag(long baggid);
    }

    interface AddToBagView extends BaseView<AddToBagPresenter> {
        void showBags(List<DownloadBagModel> bagLists);
        void refreshBags(List<DownloadBagModel> bagLists);
    }
}
