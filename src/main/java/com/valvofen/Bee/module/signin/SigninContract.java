/*
 * Declares both sides of the sign screen: a presenter that handles events, and a view that renders
 * the fetched slogan.
 */
package com.valvofen.Bee.module.signin;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.response.NowGetSignSloganResponse;

public interface SigninContract {
    interface SigninPresenter extends EventListener {
    }

    interface SigninView extends BaseView<SigninPresenter> {
        void showSlogan(NowGetSignSloganResponse response);
    }
}
