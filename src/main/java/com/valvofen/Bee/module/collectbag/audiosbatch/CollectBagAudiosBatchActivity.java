/*
 * Hosts the batch-edit screen without the music bar, reusing or adding its fragment in the content
 * frame and building a CollectBagAudiosBatchPresenterImpl from it and the launching Intent. The
 * back key and a swipe-to-finish both go to the fragment, which routes them to the presenter's
 * goBack.
 */
package com.valvofen.Bee.module.collectbag.audiosbatch;

import android.os.Bundle;
import android.view.KeyEvent;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class CollectBagAudiosBatchActivity extends BaseMusicBarActivity {

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    private CollectBagAudiosBatchFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = (CollectBagAudiosBatchFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (fragment == null) {
            fragment = CollectBagAudiosBatchFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.framelayout_contentFrame);
        }
        new CollectBagAudiosBatchPresenterImpl(fragment, getIntent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment's onKeyDown always returns true, so the default back handling never runs
        // while the fragment exists.
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment != null) {
            return fragment.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSwipeFinishing() {
        fragment.backBtnPress();
    }

}
