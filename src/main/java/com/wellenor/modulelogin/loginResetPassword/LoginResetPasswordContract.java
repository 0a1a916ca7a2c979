/*
 * Links the reset-password fragment and its presenter: the presenter validates and submits the
 * passwords, and the view clears its inputs or moves on to registration info or to main.
 */
package com.wellenor.modulelogin.loginResetPassword;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;

public interface LoginResetPasswordContract {

    interface View extends BaseView<LoginResetPasswordContract.Presenter> {
        void goToRegisterInfo();

        void goToMain();

        void clearInputs();
    }

    interface Presenter extends EventListener {
        void resetPassword(String password,String confirmPassword);
    }
 }
