/*
 * Hosts the play-history screen with the music bar shown. On create it reuses a
 * PlayHistoryFragment already in R.id.view_content or adds a new one, then builds a
 * PlayHistoryPresenter for that fragment from the launching intent.
 */
package com.wellenor.moduleme.playhistory;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleme.R;

@Route(path = "/module_me/playHistory")
public class PlayHistoryActivity extends NewBaseMusicBarActivity {

    private PlayHistoryFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looking the fragment up first avoids adding a second copy when the fragment manager has
        // restored one.
        fragment = (PlayHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
        if(fragment == null){
            fragment = PlayHistoryFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.view_content);
        }
        new PlayHistoryPresenter(fragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }
}
