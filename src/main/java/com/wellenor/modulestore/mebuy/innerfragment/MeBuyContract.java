package com.wellenor.modulestore.mebuy.innerfragment;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;

public interface MeBuyContract {
    interface View2 extends BaseView<MeBuyContract.Presenter> {


    }

    interface Presenter extends EventListener {

    }

}
