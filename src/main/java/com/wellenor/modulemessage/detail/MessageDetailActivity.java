/*
 * Hosts the message detail screen, reusing the fragment already in view_content after recreation
 * or adding a new one. It then creates a presenter for that fragment from the launching intent,
 * which carries the queue bean, and keeps the music bar hidden.
 */
package com.wellenor.modulemessage.detail;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.modulemessage.R;

/**
 * 消息详情页
 */
@Route(path = "/module_message/detail")
public class MessageDetailActivity extends NewBaseMusicBarActivity {

    private MessageDetailFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = (MessageDetailFragment) getSupportFragmentManager().findFragmentById(R.id.view_content);

        if (fragment == null) {
            fragment = MessageDetailFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.view_content);
        }

        MessageDetailPresenter presenter = new MessageDetailPresenter(fragment, getIntent());
    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }
}
