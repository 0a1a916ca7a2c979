/*
 * Hosts the welcome screen. On creation it makes the window full-screen and immersive, attaches
 * one WelcomeFragment to the content frame, and builds a WelcomePresenter from that fragment and
 * the launching intent. The back key is swallowed so the user cannot leave while the presenter
 * decides where to go next.
 */
package com.valvofen.Bee.module.welcome;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.wellenor.base.event.EventMessage;
import com.wellenor.base.ui.activity.BaseActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.valvofen.Bee.R;

/**
 * 用于存放fragment
 *
 */
@Route(path = "/module/welcome")
public class WelcomeActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onEventInBaseActivity(EventMessage message) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The immersive flags hide the status and navigation bars and let the layout extend
        // beneath them; they are applied only from API 21 up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        //设置配置页面
        WelcomeFragment welcomeFragment = (WelcomeFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        // After a configuration change the fragment manager restores the earlier fragment, so a
        // new one is created only when none is found; adding every time would stack a second
        // fragment in the frame.
        if (welcomeFragment == null) {
            // Create the fragment
            welcomeFragment = WelcomeFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), welcomeFragment, R.id.framelayout_contentFrame);
        }

        // Create the presenter
        WelcomePresenter mWelcomePresenter = new WelcomePresenter(welcomeFragment,getIntent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the splash cannot be dismissed by it; every
        // other key falls through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //禁止返回键
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }
}
