/*
 * Defines the two sides of the welcome screen: the view offers the navigation targets and image
 * display, and the presenter handles the image tap and collects device info.
 */
package com.valvofen.Bee.module.welcome;

import android.app.Activity;
import android.content.Context;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;

public interface WelcomeContract {

    interface View extends BaseView<Presenter> {
        void navigateToMain();

        void showWelcomeImage(String url);

        void openMainDirectly();

        void navigateToLogin();

        void navigateToRegister();
    }

    interface Presenter extends EventListener {

        void skipToMain(Context context);

        void collectDeviceInfo(Activity activity);

    }
}
