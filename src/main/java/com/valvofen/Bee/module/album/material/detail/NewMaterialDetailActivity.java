/*
 * Hosts the material detail screen by placing a NewMaterialDetailFragment in the content frame and
 * building its presenter from the launching intent; it also hides or shows the music bar on the
 * event codes the fragment posts when it toggles its buy bar.
 */
package com.valvofen.Bee.module.album.material.detail;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.utils.FragmentUtils;

public class NewMaterialDetailActivity extends BaseMusicBarActivity {

    @Override
    protected boolean setShowMusicBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with the music bar hidden even though setShowMusicBar returns true.
        hideMusicBar();
        NewMaterialDetailFragment newMaterialDetailFragment = (NewMaterialDetailFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (newMaterialDetailFragment == null) {
            newMaterialDetailFragment = NewMaterialDetailFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), newMaterialDetailFragment, R.id.framelayout_contentFrame);
        }
        new NewMaterialDetailPresenter(newMaterialDetailFragment, this.getIntent());
    }

    @Override
    protected void onEventComming(FbEvent event) {
        super.onEventComming(event);
        switch (event.getCode()) {
            // 200011 is posted with the buy bar shown and 200012 with it hidden; any other code
            // leaves the music bar as it is.
            case 200011:
                hideMusicBar();
                break;
            case 200012:
                showMusicBar();
                break;
        }
    }
}
