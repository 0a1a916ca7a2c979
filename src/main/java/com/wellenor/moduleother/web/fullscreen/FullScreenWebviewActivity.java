/*
 * Full-screen web screen with no music bar and no visible status bar view. It hosts a
 * FullScreenWebviewFragment in the content frame and creates a FullscreenPresenter for it from the
 * launch intent. Back presses, swipe-to-finish and activity results are passed to the fragment,
 * which decides whether to go back in web history or close the screen. The fragment's JS bridge
 * calls setStatusBarMode and setStatusBarColor here to restyle the system bar.
 */
package com.wellenor.moduleother.web.fullscreen;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.wellenor.base.ui.activity.BaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleother.R;

/**
 * Route path that the router uses to open this screen.
 */
@Route(path = "/module_other/fullScreenWeb")
public class FullScreenWebviewActivity extends BaseMusicBarActivity{
    private FullScreenWebviewFragment fragment;
    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusbarView.setVisibility(View.GONE);
        // Reuses a fragment that is already in the content frame, for example after the activity
        // is recreated, so that a second copy is not added.
        fragment = (FullScreenWebviewFragment) getSupportFragmentManager()
                .findFragmentById(R.id.framelayout_contentFrame);
        if (fragment == null) {
            // Create the fragment
            fragment = FullScreenWebviewFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment,R.id.framelayout_contentFrame);
        }
        // Built after the fragment exists, because the presenter is handed the fragment, the
        // launch intent and this activity.
        new FullscreenPresenter(fragment,getIntent(),this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards results so that requests the fragment starts through its startActivityResult
        // reach the fragment.
        fragment.onActivityResult(requestCode, resultCode, intent);
    }

    public void setStatusBarColor(int color){
        statusbarView.setBackgroundColor(color);
    }

    @Override
    protected void onSwipeFinishing() {
        // Passing true makes the fragment skip web history and finish the activity.
        fragment.onBackKeyDown(true);
        super.onSwipeFinishing();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(fragment != null){
                // Back is consumed only when the fragment steps back in web history. Otherwise the
                // default handling runs.
                if(fragment.onBackKeyDown(false)){
                    return true;
                }else{
                    return super.onKeyDown(keyCode, event);
                }
            }else{
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Mode 1 adds the light-status-bar flag, which draws dark icons on a light bar. Any other
     * value keeps only the fullscreen-layout and stable flags. The whole method applies only on
     * API 23 and above.
     */
    public void setStatusBarMode(int mode){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int vis = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if(mode == 1){
                vis = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(vis);
            // The window has to draw the system bar backgrounds before the transparent status bar
            // color takes effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the fragment's WebView when the window goes away.
        fragment.destoryWebviewView();
    }
}
