/*
 * Hosts the bag batch-management fragment, reusing the one already in the content frame when
 * present, as after recreation, and otherwise adding a new one. A DownloadBagBatchPresenter is
 * built from the fragment and the launching intent. Both the back key and swipe-to-finish are
 * handed to the fragment, which routes them to the presenter's onBack.
 */
package com.valvofen.Bee.module.download.bagbatch;

import android.os.Bundle;
import android.view.KeyEvent;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentUtils;

public class DownloadBagBatchActivity extends BaseMusicBarActivity{


    private DownloadBagBatchFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragment = (DownloadBagBatchFragment)getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (fragment == null){
            fragment = DownloadBagBatchFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(),fragment,R.id.framelayout_contentFrame);
        }
        hideMusicBar();
        // Runs on every onCreate, including when the fragment was reused, so the fragment gets a
        // presenter built from the current intent.
        new DownloadBagBatchPresenter(fragment,getIntent());

    }

    @Override
    protected void onSwipeFinishing() {
        fragment.backBtnPress();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a fragment exists, its onKeyDown always returns true, so the back key never
        // reaches the default handling that would finish the activity directly.
        if ( keyCode == KeyEvent.KEYCODE_BACK && fragment != null){
            return fragment.onKeyDown(keyCode,event);
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }
}
