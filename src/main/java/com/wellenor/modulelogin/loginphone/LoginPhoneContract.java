/*
 * Pairs a presenter that attempts phone-and-password login with a view that can navigate either to
 * the main screen or to the register-info step.
 */
package com.wellenor.modulelogin.loginphone;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;

public interface LoginPhoneContract {
    interface LoginPhonePresenter extends EventListener {
        void login(String phoneNumber, String password);
    }

    interface LoginPhoneView extends BaseView<LoginPhonePresenter> {
        void navigateToMain();

        void navigateToRegisterInfo();
    }
}
