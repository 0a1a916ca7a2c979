/*
 * Pairs the redeem-code presenter, which checks one code, with its view, which gets either a
 * rejection message through verifyCode or the server's check result through showCheckCode.
 */
package com.wellenor.moduleother.exchange;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.response.ExchangeCheckCodeResponse;

public interface ExchangeContract {

    interface Presenter extends EventListener {
        /**
         * 校验兑换码
         */
        void verifyCode(String code);
    }

    interface View extends BaseView<Presenter> {
        /**
         * 返回校验结果
         */
        void verifyCode(String errorMsg);


        void showCheckCode(ExchangeCheckCodeResponse response);

    }
}
