/*
 * Hosts the nickname editor. It reuses the fragment already in the content container or adds a new
 * one, then builds a presenter over it with the launching intent and hides the music bar. Unlike
 * EditInfoActivity, it does not forward activity results.
 */
package com.valvofen.Bee.module.editinfo.editnickname;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class EditNicknameActivity extends BaseMusicBarActivity {
    private EditNicknameFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = (EditNicknameFragment) getSupportFragmentManager()
                .findFragmentById(R.id.framelayout_contentFrame);
        if (fragment == null) {
            fragment = EditNicknameFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.framelayout_contentFrame);
        }
        new EditNicknamePresenter(fragment, getIntent());
        hideMusicBar();
    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }
}
