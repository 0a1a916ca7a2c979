/*
 * Hosts an AddPageFragment in the content frame, reusing the one the fragment manager already
 * holds after recreation, and builds an AddPagePresenter from it and the launching Intent on every
 * onCreate. setShowMusicBar answers true here, where AddAudioToBagActivity answers false.
 */
package com.valvofen.Bee.module.collectbag.addpage;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentUtils;

public class AddPageActivity extends BaseMusicBarActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AddPageFragment addAudioToBagFragment= (AddPageFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if(addAudioToBagFragment==null){
            addAudioToBagFragment=AddPageFragment.newInstance();
            FragmentUtils.addFragmentToActivity(getSupportFragmentManager(),addAudioToBagFragment, R.id.framelayout_contentFrame);
        }

        AddPagePresenter addAudioToBagPresenter=new AddPagePresenter(addAudioToBagFragment,getIntent());
    }

    @Override
    protected boolean setShowMusicBar(){
        return true;
    }

}
