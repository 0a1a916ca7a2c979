/*
 * Hosts the send-song screen: it reuses the SendSongFragment already in the content frame, or adds
 * a new one, then builds a SendSongPresenter from that fragment and the launching intent.
 */
package com.valvofen.Bee.module.campaign.sendsong;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseActivity;
import com.valvofen.Bee.util.FragmentHelper;

public class SendSongActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.base_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SendSongFragment fragment = (SendSongFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = SendSongFragment.newInstance();
            FragmentHelper.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }

        // A new presenter is made on every onCreate, even when the fragment was reused, and this
        // activity keeps no reference to it.
        new SendSongPresenter(fragment, getIntent());
    }
}
