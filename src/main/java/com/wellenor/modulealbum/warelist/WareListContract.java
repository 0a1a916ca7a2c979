/*
 * Declares the two sides of the ware list screen: a view that shows a title and sets or fills its
 * list of wares, and a presenter that adds nothing beyond the base event listener.
 */
package com.wellenor.modulealbum.warelist;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.model.WareModel;

import java.util.List;

/**
 * Description ：WareListContract
 * <br/>
 */
public interface WareListContract {


    interface View extends BaseView<Presenter> {

        void showWares(List<WareModel> wares);

        void appendWares(List<WareModel> wares) ;

        void showTitle(String title) ;
    }

    interface Presenter extends EventListener {

    }
}
