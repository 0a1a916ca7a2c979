/*
 * Hosts the message detail screen: reuses or creates its fragment, then pairs it with a presenter
 * built from the launching intent.
 */
package com.valvofen.Bee.module.main.message.detail;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentUtils;

public class MessageDetailActivity extends BaseMusicBarActivity {
    private MessageDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the fragment manager may already hold the fragment in the content
        // frame, so it is reused rather than added twice.
        detailFragment = (MessageDetailFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (detailFragment == null) {
            detailFragment = MessageDetailFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), detailFragment, R.id.framelayout_contentFrame);
        }

        // A new presenter is built on every onCreate, recreations included, and receives the
        // launching intent.
        new MessageDetailPresenter(detailFragment,getIntent());
    }


    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

}
