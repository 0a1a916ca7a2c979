/*
 * Hosts the chatroom fragment without the music bar, reusing the fragment already in the content
 * frame or adding a new one, then building a presenter from it and the launching intent. The back
 * key, swipe-to-finish and activity results are all passed to the fragment, and a touch that
 * reaches the activity while a view has focus hides the soft keyboard.
 */
package com.valvofen.Bee.module.main.course.coursedetail.chatroom;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class ChatroomActicity extends BaseMusicBarActivity {

    private ChatroomFragment chatroomFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatroomFragment = (ChatroomFragment) getSupportFragmentManager()
                .findFragmentById(R.id.framelayout_contentFrame);
        if (chatroomFragment == null) {
            chatroomFragment = ChatroomFragment.newInstance();
            FragmentUtils.addFragmentToActivity(getSupportFragmentManager(), chatroomFragment,
                    R.id.framelayout_contentFrame);
        }
        new ChatroomPresenter(chatroomFragment, getIntent());
    }

    @Override
    protected void onSwipeFinishing() {
        // The fragment's back handling runs first, then the base swipe finish proceeds regardless
        // of its result.
        chatroomFragment.onBackPressed();
        super.onSwipeFinishing();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key's outcome rests entirely on the fragment's result; the base key
            // handling is skipped for it.
            return chatroomFragment.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    // Touching outside the input hides the soft keyboard
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a focused view the result of hiding the keyboard is returned, so base touch
        // handling is skipped; "input_method" is the input method system service name.
        if (getCurrentFocus() != null) {
            return ((InputMethodManager) getSystemService("input_method"))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the fragment after the base activity has handled them.
        chatroomFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }
}
