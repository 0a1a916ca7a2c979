/*
 * Hosts the chat-room member list. It finds the ChatRoomMemberFragment already in the content
 * frame or adds a new one, then builds a ChatRoomMemberPresenter for it from the launching intent.
 */
package com.wellenor.modulecourse.coursedetail.chatroom.chatroommember;

import android.os.Bundle;

import com.wellenor.base.ui.activity.BaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.modulecourse.R;

/**
 * 群成员列表界面
 */
public class ChatRoomMemberActivity extends BaseMusicBarActivity {

    private ChatRoomMemberFragment fragment;

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looking the fragment up first reuses a restored fragment after recreation instead of
        // adding a second one to the same frame.
        fragment = (ChatRoomMemberFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (fragment == null) {
            fragment = ChatRoomMemberFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.framelayout_contentFrame);
        }
        new ChatRoomMemberPresenter(fragment, this.getIntent());
    }
}
