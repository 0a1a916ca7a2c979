package com.valvofen.Bee.module.main;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;

public interface MainContract {
    interface View extends BaseView<Presenter> {

        void setVipState(int msgCount);
    }

    interface Presenter extends EventListener {

        void loadCount();
    }
}
