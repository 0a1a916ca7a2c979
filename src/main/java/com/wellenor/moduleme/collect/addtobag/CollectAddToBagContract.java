/*
 * Couples the bag-list view, which shows and refreshes bags, with a presenter that receives a
 * context, creates a bag by name and adds the pending audios to a bag chosen by id.
 */
package com.wellenor.moduleme.collect.addtobag;

import android.content.Context;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.CollectBagModel;

import java.util.List;

public interface CollectAddToBagContract {

    interface View extends BaseView<Presenter> {

        void showBags(List<CollectBagModel> baseModels);

        void updateBags(List<CollectBagModel> baseModel);

    }

    interface Presenter extends EventListener {

        void setContext(Context context);

        void createBag(String name);

        void addToBag(long id);

    }

}
