/*
 * Hosts the fan party screen. onCreate reuses the FansPartyFragment already in
 * framelayout_contentFrame, or adds a new one, then builds a FansPartyPresenter from it and the
 * launching Intent; setShowMusicBar answers false.
 */
package com.valvofen.Bee.module.anchornew.fansparty;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class FansPartyActivity extends BaseMusicBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FansPartyFragment fragment =
                (FansPartyFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.framelayout_contentFrame);
        // A fragment restored by the FragmentManager is kept, so recreation does not stack a
        // duplicate.
        if (fragment == null) {
            fragment = FansPartyFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment,
                    R.id.framelayout_contentFrame);
        }

        // Create the presenter
        new FansPartyPresenter(fragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar()
    {
        return false;
    }
}
