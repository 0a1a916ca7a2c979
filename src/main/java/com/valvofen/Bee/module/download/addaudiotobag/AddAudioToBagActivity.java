/*
 * Hosts the screen for adding a download to a bag (album folder), reusing the content fragment if
 * the fragment manager already holds one and wiring a presenter to it with the launching intent.
 */
package com.valvofen.Bee.module.download.addaudiotobag;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.f.FragmentUtils;

/**
 * 添加下载任务到专辑
 */

public class AddAudioToBagActivity extends BaseMusicBarActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager may have restored the fragment, so it is looked up
        // first to avoid adding a duplicate.
        AddAudioToBagFragment audioToBagFragment = (AddAudioToBagFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if(audioToBagFragment == null){
            audioToBagFragment = AddAudioToBagFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(),audioToBagFragment,R.id.framelayout_contentFrame);
        }
        // A presenter is built on every creation, including when the fragment was reused, and
        // receives the launching intent.
        new AddAudioToBagPresenter(audioToBagFragment,getIntent());
    }

    @Override
    protected boolean setShowMusicBar(){
        return true;
    }
}
