/*
 * Hosts an AddAudioToBagFragment in the content frame and connects it to an AddAudioToBagPresenter
 * built from the launching Intent. After recreation the fragment manager already holds the
 * fragment, so it is reused rather than added twice. A new presenter is still built on every
 * onCreate.
 */
package com.valvofen.Bee.module.collectbag.addaudiotobag;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentUtils;

public class AddAudioToBagActivity extends BaseMusicBarActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AddAudioToBagFragment addAudioToBagFragment= (AddAudioToBagFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if(addAudioToBagFragment==null){
            addAudioToBagFragment=AddAudioToBagFragment.newInstance();
            FragmentUtils.addFragmentToActivity(getSupportFragmentManager(),addAudioToBagFragment, R.id.framelayout_contentFrame);
        }

        AddAudioToBagPresenter addAudioToBagPresenter=new AddAudioToBagPresenter(addAudioToBagFragment,getIntent());
    }
    @Override
    protected boolean setShowMusicBar(){
        return false;
    }
}
