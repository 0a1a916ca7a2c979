/*
 * Hosts the forum fragment in the content frame. It reuses an existing instance or adds a new one,
 * then creates a ForumPresenterInjector with the fragment and the launching intent. Activity
 * results, back-key presses, swipe-to-finish and detaching from the window are all passed to the
 * fragment, so the fragment decides what back does and tears down its web view. setStatusBarColor
 * tints the status bar view inherited from the base activity.
 */
package com.valvofen.Bee.module.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class ForumActivity extends BaseMusicBarActivity {

    private ForumFragment forumFragment;

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forumFragment = (ForumFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if(forumFragment==null) {
            forumFragment =  ForumFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), forumFragment, R.id.framelayout_contentFrame);
        }
        // Like the feedback screen, the injector is built on every creation, including when the
        // fragment was reused.
        new ForumPresenterInjector(forumFragment, getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        forumFragment.onActivityResult(requestCode, resultCode, data);
    }

    public void setStatusBarColor(int color){
        // statusbarView comes from the base activity and is recoloured directly.
        statusbarView.setBackgroundColor(color);
    }

    /*
    支持为侧划退出功能
     */
    @Override
    protected void onSwipeFinishing(){
        // The fragment is told about the swipe, with true, before the base class finishes. The
        // boolean it returns is ignored here.
        forumFragment.onBackKeyDown(true);
        super.onSwipeFinishing();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The fragment's web view is torn down after the base detach handling runs.
        forumFragment.destoryWebviewView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
           // For the back key the base onKeyDown is skipped, and the fragment's return value is
           // reported as whether the key was handled. Other keys still go to the base class.
           return forumFragment.onBackKeyDown(false);
        }
        return super.onKeyDown(keyCode, event);
    }



}
