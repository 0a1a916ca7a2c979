/*
 * Puts a web page fragment into the content frame and lets the page control the back and swipe
 * behaviour. onCreate reuses the fragment the fragment manager already holds, or adds a new one,
 * then builds the presenter for it from the launch intent. Activity results, back presses,
 * swipe-to-finish and window detach are passed on to that same fragment, which the fragment
 * reaches back through setStatusBarColor.
 */
package com.valvofen.Bee.module.webview.normal;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;

public class NormalWebviewActivity extends BaseMusicBarActivity {

    private NormalWebviewFragment webFragment;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A restored fragment is reused so that recreating the activity does not stack a second
        // web page in the frame.
        webFragment = (NormalWebviewFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (webFragment == null) {
            webFragment = NormalWebviewFragment.newInstance();
            com.valvofen.Bee.utils.FragmentUtils.addFragmentToActivity(
                    getSupportFragmentManager()
                    , webFragment
                    , R.id.framelayout_contentFrame);
        }
        // The fragment calls presenter methods in initUI, so this presenter has to reach it
        // through setPresenter before the fragment's view is built.
        new NormalWebviewPresenter(webFragment, getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        webFragment.onActivityResult(requestCode, resultCode, intent);
    }

    public void setStatusBarColor(int color) {
        statusbarView.setBackgroundColor(color);
    }

    @Override
    protected void onSwipeFinishing() {
        webFragment.onBackKeyDown(true);
        super.onSwipeFinishing();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is offered to the fragment first: it returns true only after stepping back in the
        // web history, and otherwise the key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webFragment != null) {
            if (webFragment.onBackKeyDown(false)) {
                return true;
            }
          return   super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(
                keyCode, event);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The WebView is destroyed here, so the fragment can no longer load or run script after
        // detach.
        webFragment.destoryWebviewView();
    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }
}
