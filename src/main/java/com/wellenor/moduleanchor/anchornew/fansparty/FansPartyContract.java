/*
 * Pairs a presenter that can start a purchase with a view that shows one fan party and then the
 * order ID a purchase returns.
 */
package com.wellenor.moduleanchor.anchornew.fansparty;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.FansPartyModel;

public interface FansPartyContract {

    interface FansPartyPresenter extends EventListener{
        void purchase();
    }

    interface FansPartyView extends BaseView<FansPartyPresenter>{
        void showParty(FansPartyModel fansPartyModel);
        void showPurchaseResult(FansPartyModel fansPartyModel,String orderID);
    }
}
