/*
 * Hosts the collection screen by reusing or adding the fragment in the content frame and then
 * creating its presenter from that fragment and the launch intent; unlike the assessment screen it
 * shows the music bar and keeps the default back key handling.
 */
package com.valvofen.Bee.module.collectbag;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentUtils;

public class CollectActivity extends BaseMusicBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //添加FRAGMENT
        CollectFragment collectFragment = (CollectFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if  (collectFragment  ==  null)  {
            //创建FRAGMENT
            collectFragment = CollectFragment.newInstance();
            FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), collectFragment , R.id.framelayout_contentFrame);
        }
        //创建PRESENTER
         new CollectPresenterImpl(collectFragment , getIntent());
    }


    @Override
    protected boolean setShowMusicBar() {
        return true;
    }
}
