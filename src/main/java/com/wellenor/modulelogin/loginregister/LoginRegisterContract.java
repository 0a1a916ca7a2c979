/*
 * Pairs the registration presenter, which sends verification codes and submits registration, with
 * its view, which shows a code countdown and opens profile editing.
 */
package com.wellenor.modulelogin.loginregister;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;

public interface LoginRegisterContract {

    interface Presenter extends EventListener {

        void sendRandomCode(String phone);

        void register(String phone, String password, String code, boolean isReadProtocol);

    }

    interface View extends BaseView<Presenter> {

        void openRegisterEditInfo();

        void showCountdown(long second, boolean isFinish);

    }
}
