/*
 * Hosts the anchor page without the music bar. It adds an AnchorNewFragment to the content frame
 * unless one is already there, and connects a new presenter built from the launching intent on
 * every onCreate.
 */
package com.valvofen.Bee.module.anchornew;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentUtils;

public class AnchorNewActivity extends BaseMusicBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnchorNewFragment anchorNewFragment = (AnchorNewFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);

        if (anchorNewFragment == null) {
            anchorNewFragment = AnchorNewFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), anchorNewFragment, R.id.framelayout_contentFrame);
        }
        new AnchorNewPresenter(anchorNewFragment, getIntent());

    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }
}
