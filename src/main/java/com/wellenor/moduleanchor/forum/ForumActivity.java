/*
 * Hosts the forum fragment in R.id.view_content and connects it to a ForumPresenter built from the
 * launch Intent. The back key, swipe-to-finish and window detach are each forwarded to that
 * fragment.
 */
package com.wellenor.moduleanchor.forum;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.KeyEvent;

import com.wellenor.base.ui.activity.NewBaseMusicBarActivity;
import com.wellenor.base.utils.FragmentAdder;
import com.wellenor.moduleanchor.R;

@Route(path = "/module_anchor/forum")
public class ForumActivity extends NewBaseMusicBarActivity {
    private ForumFragment fragment;

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fragment already in the container, as after the activity is recreated, is reused so
        // that a second copy is not added.
        fragment = ((ForumFragment) getSupportFragmentManager().findFragmentById(R.id.view_content));
        if (fragment == null) {

            fragment = ForumFragment.newInstance();
            FragmentAdder.add(getSupportFragmentManager(), fragment, R.id.view_content);
        }
        // The presenter is not kept in a field here; it takes the fragment as its view and passes
        // the Intent straight to handleIntent.
        new ForumPresenter(this, fragment, getIntent());
    }

    public void setStatusBarColor(int color) {
        barStatus.setBackgroundColor(color);
    }

    @Override protected void onSwipeFinishing() {
        // Passing true, unlike the false used for the back key, tells handleBackPress that this
        // call comes from a swipe finish.
        fragment.handleBackPress(true);
        super.onSwipeFinishing();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        fragment.destroyWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For the back key the fragment's answer is returned and the base onKeyDown is
            // skipped, so the fragment decides whether the key is consumed.
            return fragment.handleBackPress(false);
        }
        return super.onKeyDown(keyCode, event);
    }
}
