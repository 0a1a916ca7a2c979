/*
 * Hosts the batch bag screen. It reuses the fragment already in the content container or adds a
 * new one, then builds the presenter from that fragment and the launch intent. Swipe-to-finish and
 * the back key are both routed to the fragment, so the bag order is saved before the screen
 * closes.
 */
package com.wellenor.moduleme.download.bagbatch;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.KeyEvent;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleme.R;

@Route(path = "/module_me/downloadBagBatch")
public class DownloadBagBatchActivity extends NewBaseMusicBarActivity {

    private DownloadBagBatchFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the fragment
        fragment = (DownloadBagBatchFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
        if (fragment == null) {
            fragment = DownloadBagBatchFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.view_content);
        }
        hideMusicBar();
        // The presenter reads the "type" extra from this intent, so that extra decides which bags
        // the screen lists.
        new DownloadBagBatchPresenter(fragment, getIntent());
    }


    @Override
    protected void onSwipeFinishing() {
        fragment.finishHostActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment != null) {
            // The fragment always returns true here, so the back key never reaches the default
            // handler, and the screen closes only after the presenter has saved the order.
            return fragment.onBackKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }
}
