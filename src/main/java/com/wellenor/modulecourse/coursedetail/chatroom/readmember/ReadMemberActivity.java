/*
 * Hosts the screen listing who has and has not read a group message. It reuses the
 * ReadMemberFragment left in the content frame after recreation, or adds a new one, then ties a
 * ReadMemberPresenter to it.
 */
package com.wellenor.modulecourse.coursedetail.chatroom.readmember;

import android.os.Bundle;

import com.wellenor.base.ui.activity.BaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.modulecourse.R;

public class ReadMemberActivity extends BaseMusicBarActivity {

    private ReadMemberFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragment = (ReadMemberFragment) getSupportFragmentManager().findFragmentById(R.id
                .framelayout_contentFrame);

        if (fragment == null) {
            fragment = ReadMemberFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id
                    .framelayout_contentFrame);
        }

        // Built on every onCreate, recreation included, reading messageId and groupId from the
        // launching Intent again.
        new ReadMemberPresenter(fragment, getIntent());

    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }
}
