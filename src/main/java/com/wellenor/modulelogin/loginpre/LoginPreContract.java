/*
 * Pairs the pre-login presenter, which starts third-party logins and releases resources, with the
 * view, which opens the main or edit-info screens.
 */
package com.wellenor.modulelogin.loginpre;

import android.content.Context;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;

public interface LoginPreContract {
    interface LoginPrePresenter extends EventListener {
        void loginByThirdParty(Context context, int loginType);

        void release(Context context);
    }

    interface LoginPreView extends BaseView<LoginPrePresenter> {
        void showMain();

        void showEditInfo();
    }
}
