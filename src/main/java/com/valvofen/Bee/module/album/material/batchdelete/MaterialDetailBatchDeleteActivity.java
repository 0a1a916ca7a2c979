/*
 * Hosts the batch-delete screen by placing a MaterialDetailBatchDeleteFragment in the content
 * frame and building its presenter from that fragment and the launching intent, with the music bar
 * off.
 */
package com.valvofen.Bee.module.album.material.batchdelete;

import android.os.Bundle;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.activity.BaseMusicBarActivity;
import com.valvofen.Bee.utils.FragmentUtils;

public class MaterialDetailBatchDeleteActivity extends BaseMusicBarActivity {
    private MaterialDetailBatchDeleteFragment materialpayFragment;

    @Override
    protected boolean setShowMusicBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, the restored fragment is reused and only a first launch adds one, but
        // each onCreate builds a new presenter.
        materialpayFragment = (MaterialDetailBatchDeleteFragment) getSupportFragmentManager().findFragmentById(R.id.framelayout_contentFrame);
        if (materialpayFragment == null) {
            materialpayFragment = MaterialDetailBatchDeleteFragment.newInstance();
            FragmentUtils.addFragment(getSupportFragmentManager(), materialpayFragment, R.id.framelayout_contentFrame);
        }
        new MaterialDetailBatchDeletePresenter(materialpayFragment, this.getIntent());
    }
}
