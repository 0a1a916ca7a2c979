/*
 * Hosts the profile-editing screen. It reuses the content fragment already in the container, for
 * example after recreation, or adds a new one. It then builds a presenter over that fragment with
 * the launching intent and hides the music bar. Every activity result is forwarded to the
 * fragment.
 */
package com.valvofen.Bee.module.editinfo;

import android.content.Intent;
import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class EditInfoActivity extends BaseMusicBarActivity {
    private EditInfoFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = (EditInfoFragment) getSupportFragmentManager()
                .findFragmentById(R.id.framelayout_contentFrame);
        if (fragment == null) {
            fragment = EditInfoFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.framelayout_contentFrame);
        }
        // The activity keeps no reference to the presenter. The fragment's initUI calls presenter
        // methods, so the presenter must reach the fragment through setPresenter before the
        // fragment's view is set up.
        new EditInfoPresenter(fragment, getIntent());
        hideMusicBar();
    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

}
