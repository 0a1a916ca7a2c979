/*
 * Defines the forgot-password screen's two halves. The presenter validates a phone number and
 * requests or checks a code. The view it drives either opens the reset page or shows the resend
 * countdown, and each view receives its presenter through setPresenter.
 */
package com.wellenor.modulelogin.loginforgetpassword;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;

public interface ForgetPasswordContract {
    interface ForgetPasswordPresenter extends EventListener {
        void sendRandomCode(String phoneNumber);

        void verifyPhoneAndCode(String phoneNumber, String randomCode);
    }

    interface ForgetPasswordView extends BaseView<ForgetPasswordPresenter> {
        /**
         * 验证通过，打开重置密码页面
         *
         * @param phone      手机号
         * @param randomCode 验证码
         */
        void openResetPassword(String phone, String randomCode);

        /**
         * 重新获取验证码的倒计时
         *
         * @param second   目前计时
         * @param canRetry 是否可以继续获取验证码
         */
        void updateCountdown(long second, boolean canRetry);
    }
}
