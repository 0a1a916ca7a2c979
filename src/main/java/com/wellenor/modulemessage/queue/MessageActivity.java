/*
 * Hosts the message queue screen, reusing the fragment already in view_content after recreation or
 * adding a new one. It then builds a MessagePresenter for it from the launching intent, and keeps
 * the music bar off.
 */
package com.wellenor.modulemessage.queue;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.modulemessage.R;

/**
 * 消息页
 */
public class MessageActivity extends NewBaseMusicBarActivity {
    private MessageFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = (MessageFragment) getSupportFragmentManager().findFragmentById(R.id
                .view_content);

        if (fragment == null) {
            fragment = MessageFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.view_content);
        }

        MessagePresenter presenter = new MessagePresenter(fragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }
}
