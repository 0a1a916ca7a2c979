/*
 * Hosts the batch audio editor with the music bar hidden, reusing a fragment already in
 * view_content (as after recreation) or adding a new one. A BatchAudiosPresenterImpl is created on
 * every onCreate with the fragment and the launching Intent. Back-key presses and swipe-to-finish
 * both go to the fragment, which may ask to save reordering before closing.
 */
package com.wellenor.moduleme.collect.batch.batchaudios;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.KeyEvent;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleme.R;

@Route(path = "/module_me/collectBagAudiosBatch")
public class CollectBatchAudiosActivity extends NewBaseMusicBarActivity {
    private CollectBatchAudiosFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        fragment = (CollectBatchAudiosFragment)  getSupportFragmentManager().findFragmentById(R.id.view_content);
        if(fragment == null){
            fragment = CollectBatchAudiosFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.view_content);
        }
        new BatchAudiosPresenterImpl(fragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar(){
        return false;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment != null) {
            // While the fragment exists every back press is consumed here, since onBackKey always
            // returns true and the fragment decides whether to finish.
            return fragment.onBackKey(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSwipeFinishing(){
        fragment.finishHostActivity();
    }
}
