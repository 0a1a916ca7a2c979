/*
 * Hosts the play-history screen by reusing or adding a PlayHistoryFragment in the content frame
 * and then building a PlayHistoryPresenter from that fragment and the launching intent, with the
 * music bar enabled.
 */
package com.valvofen.Bee.module.playhistory;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentUtils;

public class PlayHistoryActivity extends BaseMusicBarActivity {
    private PlayHistoryFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks for an existing fragment first so that a recreated activity does not add a second
        // copy.
        fragment = (PlayHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (fragment == null) {
            fragment = PlayHistoryFragment.newInstance();
            FragmentUtils.addFragment(this.getSupportFragmentManager(), fragment, R.id.framelayout_contentFrame);
        }
        new PlayHistoryPresenter(fragment, this.getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }
}
