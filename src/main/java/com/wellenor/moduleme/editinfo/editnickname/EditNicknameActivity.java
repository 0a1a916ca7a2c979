/*
 * Hosts the nickname editing screen: it places the edit fragment in the content container, wires a
 * new presenter to it with the launching intent, and keeps the music bar hidden.
 */
package com.wellenor.moduleme.editinfo.editnickname;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleme.R;

@Route(path = "/module_me/editNickname")
public class EditNicknameActivity extends NewBaseMusicBarActivity {

    private EditNicknameFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the fragment manager already holds the fragment, so it is reused
        // instead of being added a second time; a new presenter is still built on every onCreate.
        fragment = (EditNicknameFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);
        if (fragment == null) {
            fragment = EditNicknameFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.view_content);
        }
        new EditNicknamePresenter(fragment, getIntent());
        hideMusicBar();
    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }
}
