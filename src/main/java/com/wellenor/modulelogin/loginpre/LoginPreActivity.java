/*
 * Hosts the pre-login screen: it adds LoginPreFragment into view_content once and creates a
 * LoginPrePresenter for it. It applies an edge-to-edge window style only for the Gk package.
 * finish pops fragments off the back stack before closing the activity itself.
 */
package com.wellenor.modulelogin.loginpre;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.wellenor.base.BaseApplication;
import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.modulelogin.R;

@Route(path = "/module_login/pre")
public class LoginPreActivity extends NewBaseMusicBarActivity {
    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For the Gk package the status bar view is hidden, the content is laid out under
        // transparent system bars, and swipe-to-close is turned off.
        if(ResUtils.isGkPackage(BaseApplication.AppContext)){
            barStatus.setVisibility(View.GONE);

            Window window = getWindow();
            View decorView = window.getDecorView();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            }
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);

            }
            this.setSwipeEnabled(false);
        }

        viewContent.setBackground(null);
        // After recreation the fragment manager already holds the fragment, so it is reused rather
        // than added twice.
        LoginPreFragment loginPreFragment = (LoginPreFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
        if (loginPreFragment == null) {
            loginPreFragment = LoginPreFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), loginPreFragment, R.id.view_content);
        }
        // A presenter is built on every onCreate, including after recreation, and the fragment
        // calls its presenter in onResume.
        new LoginPrePresenter(loginPreFragment);
    }


    @Override
    public void finish() {
        // Calls to finish first unwind fragment back-stack entries; the activity closes only when
        // none remain.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

}
