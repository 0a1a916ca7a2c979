/*
 * Pairs an empty view interface and an empty presenter interface for the inner purchase list; both
 * carry only inherited methods.
 */
package com.wellenor.modulestore.mebuy.innerfragment;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;

public interface MeBuyContract {
    interface View extends BaseView<MeBuyContract.Presenter> {


    }

    interface Presenter extends EventListener {

    }

}
