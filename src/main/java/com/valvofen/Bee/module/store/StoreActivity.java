/*
 * Hosts the store fragment in a music-bar activity with the music bar switched off, and routes the
 * back key, swipe-to-finish, window detach and activity results to that fragment. onCreate has to
 * run before the rest. It registers the activity with StoreNavigator, reuses or adds the fragment,
 * and builds a StorePresenter from the fragment and the launching Intent. The three finish helpers
 * only delegate to StoreNavigator.
 */
package com.valvofen.Bee.module.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class StoreActivity extends BaseMusicBarActivity {

    private StoreFragment storeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StoreNavigator.addActivity(this);

        // After a configuration change the fragment manager restores the earlier fragment, so a
        // new one is added only when the content frame holds none, which avoids two stacked
        // copies.
        storeFragment = (StoreFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);

        if(storeFragment == null) {
            storeFragment = StoreFragment.newInstance();
            FragmentUtils.addFragmentToActivity(getSupportFragmentManager(),storeFragment,R.id.framelayout_contentFrame);
        }

        // The presenter is not kept here; it is handed the fragment and the Intent that started
        // this activity.
        new StorePresenter(storeFragment,getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    public void setStatusBarColor(int color){
        statusbarView.setBackgroundColor(color);
    }

    @Override
    protected void onSwipeFinishing() {
        // Passes true here, unlike the back key path, and ignores the result because the swipe
        // finishes the activity either way.
        storeFragment.onBackKeyDown(true);
        super.onSwipeFinishing();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when the fragment reports that it handled it; otherwise the
        // superclass handles the key as usual.
        if(keyCode == KeyEvent.KEYCODE_BACK && storeFragment != null) {
            if(storeFragment.onBackKeyDown(false))
                return true;
            else
                return super.onKeyDown(keyCode, event);
        }else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        storeFragment.destoryWebviewView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the fragment sees the results of activities started from this activity.
        storeFragment.onActivityResult(requestCode, resultCode, data);
    }

    public void finishAndPop() {
        StoreNavigator.finishAndPop(this);
    }

    public void finishAllStoreActivity() {
        StoreNavigator.finishAll();
    }

    public void clearAllWithoutTop() {
        StoreNavigator.clearAllWithoutTop();
    }
}
