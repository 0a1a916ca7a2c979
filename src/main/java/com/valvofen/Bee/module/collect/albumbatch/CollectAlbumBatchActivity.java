/*
 * Hosts the batch screen for collected albums. It inflates the base layout into the music-bar
 * content area, reuses or adds the fragment in contentFrame, shows the music bar, then builds a
 * presenter from the fragment and the launch intent. Back presses go to the fragment instead of
 * the default handling.
 */
package com.valvofen.Bee.module.collect.albumbatch;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentHelper;

public class CollectAlbumBatchActivity extends BaseMusicBarActivity{


    private CollectAlbumBatchFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View.inflate(this,R.layout.base_activity,contentLayout);
        // Looking up the fragment first keeps any fragment the manager restored after recreation,
        // instead of adding a second one.
        fragment = (CollectAlbumBatchFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if(null == fragment){
            fragment = CollectAlbumBatchFragment.newInstance();
            FragmentHelper.addFragment(getSupportFragmentManager(),fragment, R.id.contentFrame);
        }


        initMusicBar();

        //创建presenter并绑定fragment
        new CollectAlbumBatchPresenter(fragment,getIntent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // handleKeyDown always returns true, so while a fragment exists the back key is consumed
        // here and super is never reached.
        if(keyCode == KeyEvent.KEYCODE_BACK && fragment != null){
            return fragment.handleKeyDown(keyCode,event);

        }
        return super.onKeyDown(keyCode,event);
    }
}
