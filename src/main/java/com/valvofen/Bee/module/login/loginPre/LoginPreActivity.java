/*
 * Hosts the first login screen, drawn edge to edge under a transparent status bar. onCreate hides
 * the base class's status bar placeholder and sets the window flags. It then turns off swiping,
 * reuses or adds the fragment in the content frame, and builds that fragment's presenter.
 */
package com.valvofen.Bee.module.login.loginPre;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class LoginPreActivity extends BaseMusicBarActivity{

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The placeholder is hidden so it adds no height above content that is drawn under the
        // status bar itself.
        statusbarView.setVisibility(View.GONE);
        //将状态栏设为透明，且不占位置，利用系统高度弥补状态栏
        Window window = getWindow();

        View decorView = window.getDecorView();
        //这些 flag 结合使用，让应用的主体内容占用系统状态栏的空间
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // From API 21 the window must draw the system bar backgrounds for setStatusBarColor to
        // take effect; TRANSPARENT lets the content show through.
        if (Build.VERSION.SDK_INT >= 21) { window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }


        setSwipeEnabled(false);
        // Reusing the fragment the fragment manager already holds avoids adding a duplicate after
        // the activity is recreated.
        LoginPreFragment loginPreFragment = (LoginPreFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (null == loginPreFragment) {
            //初始化首页
            loginPreFragment = LoginPreFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), loginPreFragment, R.id.framelayout_contentFrame);
        }

        new LoginPrePresenterImpl(loginPreFragment);
    }

}
