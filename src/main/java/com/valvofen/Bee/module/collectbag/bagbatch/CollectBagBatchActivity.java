/*
 * Hosts CollectBagBatchFragment in the content frame, reusing the instance the fragment manager
 * already holds so a recreated activity does not add a second copy. Once the fragment exists, the
 * music bar is hidden and a CollectBagBatchInitializer receives the fragment and the launching
 * intent. Back presses and swipe-to-finish are both passed to the fragment's back handling.
 */
package com.valvofen.Bee.module.collectbag.bagbatch;

import android.os.Bundle;
import android.view.KeyEvent;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentUtils;

public class CollectBagBatchActivity extends BaseMusicBarActivity {
    private CollectBagBatchFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = (CollectBagBatchFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (fragment == null) {
            fragment = CollectBagBatchFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.framelayout_contentFrame);
        }
        hideMusicBar();
        new CollectBagBatchInitializer(fragment, getIntent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment's onKeyDown always returns true, so back is consumed here and the activity
        // does not finish by itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment != null) {
            return fragment.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSwipeFinishing() {
        fragment.backBtnPress();
    }

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }
}
