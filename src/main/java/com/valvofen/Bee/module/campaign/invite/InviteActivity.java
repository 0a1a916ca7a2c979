/*
 * Hosts the invite screen by reusing the fragment already in the content frame or adding a new
 * one, then pairing it with a presenter built from the launching intent.
 */
package com.valvofen.Bee.module.campaign.invite;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseActivity;
import com.valvofen.Bee.util.FragmentHelper;

public class InviteActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the fragment manager already holds the fragment, so looking it up first
        // avoids stacking a second copy in the frame.
        InviteFragment inviteFragment = (InviteFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);

        if (inviteFragment == null) {
            inviteFragment = InviteFragment.newInstance();
            FragmentHelper.addFragmentToActivity(getSupportFragmentManager(), inviteFragment, R.id.contentFrame);
        }

        // The presenter is not kept in a field and is rebuilt on every onCreate, including after
        // recreation.
        new InvitePresenter(inviteFragment, getIntent());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base;
    }
}
