/*
 * Hosts the full-screen web page, with the music bar off and the status bar view hidden. onCreate
 * reuses or adds the web fragment in the content frame and builds a presenter from that fragment
 * and the launch intent. The fragment field is set there and then used by the other methods.
 * Activity results, the back key, swipe-to-close and window detach are all passed on to the
 * fragment. The page can change the system status bar through setStatusBarMode and
 * setStatusBarColor.
 */
package com.valvofen.Bee.module.webview.fullscreen;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class FullScreenWebviewActivity extends BaseMusicBarActivity {

    private FullScreenWebviewFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusbarView.setVisibility(View.GONE);
        // After the activity is recreated, the fragment manager may already hold the fragment, so
        // reusing it stops a second copy from being added to the same frame.
        fragment = (FullScreenWebviewFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (fragment == null) {
            fragment = FullScreenWebviewFragment.newInstance();
            FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.framelayout_contentFrame);
        }
        // The presenter is given the intent, which holds the launch data, and the instance is not
        // kept in this class.
        new FullScreenWebviewPresenter(fragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode,data);
    }

    public void setStatusBarColor(int statusBarColor) {
        statusbarView.setBackgroundColor(statusBarColor);
    }

    @Override
    protected void onSwipeFinishing() {
        // Passing true skips the web history check, so the fragment finishes the activity instead
        // of stepping the page back.
        fragment.onBackKeyDown(true);
        super.onSwipeFinishing();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragment != null){
                // A true result means the web view went back one page, so the key is consumed and
                // the activity stays open.
                if (fragment.onBackKeyDown(false)){
                    return true;
                }else{
                    return super.onKeyDown(keyCode, event);
                }
            }else{
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void setStatusBarMode(int mode) {
        // The light status bar flag needs API 23, so older devices keep their current bar look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int systemUIMode;
            // Mode 1 gives dark status bar text, and any other value gives light text.
            if (mode == 1) {
                systemUIMode = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE; // 黑色字体
            } else {
                systemUIMode = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE; // 白色字体
            }
            Window window = this.getWindow();
            window.getDecorView().setSystemUiVisibility(systemUIMode);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // A transparent bar together with the layout-fullscreen flags lets the page draw under
            // the status bar.
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        fragment.destoryWebviewView();
    }

}
