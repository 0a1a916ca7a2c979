/*
 * Hosts the chat-room admin screen. It reuses the ChatroomAdminFragment already in the content
 * frame, adding a new one only when none is found, and then builds a ChatroomAdminPresenter from
 * that fragment and the launching intent.
 */
package com.valvofen.Bee.module.main.course.coursedetail.chatroom.admin;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

/**
 * 修改群管理员界面
 */
public class ChatroomAdminActivity extends BaseMusicBarActivity {

    private ChatroomAdminFragment fragment;

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = (ChatroomAdminFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (fragment == null) {
            fragment = ChatroomAdminFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.framelayout_contentFrame);
        }
        // This runs on every creation, including recreation, so a restored fragment also gets a
        // fresh presenter.
        new ChatroomAdminPresenter(fragment, this.getIntent());
    }
}
