/*
 * Hosts the anchor group screen without the music bar. It puts an AnchorGroupFragment in the
 * content frame and connects a presenter built from the launching intent.
 */
package com.valvofen.Bee.module.anchorgroup;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentUtils;

public class AnchorGroupActivity  extends BaseMusicBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses a fragment already in the frame, for example after recreation, so that a second
        // copy is not added.
        AnchorGroupFragment anchorGroupFragment = (AnchorGroupFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (anchorGroupFragment == null) {
            anchorGroupFragment = AnchorGroupFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), anchorGroupFragment, R.id.framelayout_contentFrame);
        }
        // A new presenter is created on every onCreate, including for a reused fragment, and is
        // given the launching intent.
        new AnchorGroupPresenter(anchorGroupFragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }
}
