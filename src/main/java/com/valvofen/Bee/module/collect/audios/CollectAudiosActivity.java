/*
 * Hosts the collected-audios screen: it inflates the shared activity layout into the music-bar
 * content area, reuses or adds the list fragment in the content frame, and then pairs that
 * fragment with a presenter built from the launching intent.
 */
package com.valvofen.Bee.module.collect.audios;

import android.os.Bundle;
import android.view.View;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.util.FragmentHelper;

public class CollectAudiosActivity extends BaseMusicBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View.inflate(this, R.layout.base_activity, contentLayout);
        // A fragment restored by the fragment manager is reused, so a second copy is not stacked
        // into the same frame.
        CollectAudiosFragment fragment = (CollectAudiosFragment)getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if(fragment == null) {
            fragment = CollectAudiosFragment.newInstance();
            FragmentHelper.addFragment(getSupportFragmentManager(),fragment,R.id.contentFrame);
        }
        // The activity does not keep this presenter; the fragment holds one only through
        // attachPresenter.
        new CollectAudiosPresenter(fragment,getIntent());
    }
}
