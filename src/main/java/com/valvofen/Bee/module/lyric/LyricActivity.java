/*
 * Hosts the lyric fragment in the content frame, adding one only when none is already there, and
 * wires a presenter to it with the launch intent. Back closes the screen with a top-in/bottom-out
 * transition, and detaching from the window tells the fragment to tear down its web view.
 */
package com.valvofen.Bee.module.lyric;

import android.os.Bundle;
import android.view.KeyEvent;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class LyricActivity extends BaseMusicBarActivity {

    private LyricFragment lyricFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lyricFragment = (LyricFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);

        if (lyricFragment == null){

            lyricFragment = LyricFragment.newInstance();

            FragmentUtils.addFragment(getSupportFragmentManager(),lyricFragment, R.id.framelayout_contentFrame);
        }

        new LyricPresenter(lyricFragment,getIntent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // overridePendingTransition must follow finish() to replace the default exit animation;
        // returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_top_in, R.anim.push_bottom_out);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        lyricFragment.destoryWebviewView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

}
