/*
 * Hosts the in-app payment screen with the music bar hidden, showing an InnerPayFragment in the
 * content frame and pairing it with a presenter built from the launching intent.
 */
package com.valvofen.Bee.module.store.innerpay;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentUtils;

public class InnerPayActivity extends BaseMusicBarActivity {

    private InnerPayFragment fragment;

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The existing fragment is looked up first so that a restored activity reuses it instead
        // of adding a second copy.
        fragment = (InnerPayFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (fragment == null) {
            fragment = InnerPayFragment.newInstance();

            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.framelayout_contentFrame);
        }
        // A new presenter is built on every onCreate, including after a restore.
        new InnerPayPresenter(fragment, getIntent());
    }
}
