/*
 * Hosts ChatroomFragment in the content frame at the routed path and creates a
 * ChatroomPresenterImpl from the fragment and the launching intent. The back key, swipe-to-finish
 * and activity results are forwarded to the fragment. A touch while a view has focus hides the
 * soft keyboard, and the music bar is turned off.
 */
package com.wellenor.modulecourse.coursedetail.chatroom;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.wellenor.base.ui.activity.BaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.modulecourse.R;

/**
 * 聊天室页面
 */

@Route(path = "/module_course/chatRoom")
public class ChatroomActicity extends BaseMusicBarActivity {
    private ChatroomFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the activity is recreated, the fragment manager has already restored the fragment,
        // so reusing it avoids adding a second copy.
        fragment = ((ChatroomFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame));
        if (fragment == null) {
            fragment = ChatroomFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.framelayout_contentFrame);
        }
        // A new presenter is built on every onCreate but not stored here; the fragment and the
        // intent are its only inputs.
        new ChatroomPresenterImpl(fragment, this.getIntent());
    }

    @Override
    protected void onSwipeFinishing() {
        fragment.onBackPressed();
        super.onSwipeFinishing();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The fragment's return value decides the back key entirely, and super is not called
            // for it.
            return fragment.onBackPressed();
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            // While something has focus, the touch is consumed only to hide the keyboard, and
            // super.onTouchEvent is skipped.
            return imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }
}
